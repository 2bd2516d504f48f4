/*
 * Joins any list into a comma-separated string and splits such a string back into a new mutable
 * list.
 */
package com.pelvatix.base.utils

/**
 * StringList制作与拆分
 */
object StringListUtils {
    val instance: StringListUtils get() = this

    fun joinWithComma(list: List<*>): String {
        val sb = StringBuilder()
        var isFirst = true
        for (s in list) {
            if (isFirst) {
                isFirst = false
            } else {
                sb.append(",")
            }
            sb.append(s)
        }
        return sb.toString()
    }

    /**
     * An empty input yields a list holding one empty string.
     */
    fun splitByComma(strs: String): List<String> {
        val ret = arrayListOf<String>()
        val s = strs.split(",")
        for(str in s){
            ret.add(str)
        }
        return ret
    }

}
