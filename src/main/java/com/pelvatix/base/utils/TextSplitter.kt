package com.pelvatix.base.utils

object TextSplitter {

    /**
     * The amounts in a payment text, in order: "微信收款12.50元" gives ["12.50"]. The voice
     * player speaks the first of them.
     */
    fun split(text: String): Array<String> {
        return Regex("\\d+(\\.\\d+)?").findAll(text).map { it.value }.toList().toTypedArray()
    }
}
