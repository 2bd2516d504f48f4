/*
 * Limits an input field to letters, digits and the CJK range, and caps its length with each
 * Chinese character counting as two units against MAX_EN. filter rejects a bad insertion outright,
 * weighs the text that stays around the edited range, and trims the inserted text to the units
 * left. The helpers below do the regex work.
 */
package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast
import com.pelvatix.base.common.BaseApplication
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Description 输入框输入最长长度以及过滤表情
 */
class ChineseLengthFilter(private val MAX_EN: Int) : InputFilter {
    //汉字正则表达式
    private val chineseReg = "[\\u4e00-\\u9fa5]"
    //只能输入英文字母，数字，汉字
    private val reg = "^[A-Za-z0-9\\u4e00-\\u9fa5]*$"

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        if (hasInvalidChars(source.toString())) {
            Toast.makeText(BaseApplication.getInstance().applicationContext, "备注只能由汉字、数字或者英文字母组成", Toast.LENGTH_SHORT).show()
            return ""
        }
        // Only the part of dest outside dstart..dend stays, so its weight is its length plus one
        // extra per Chinese character; e.g. MAX_EN 10 and "ab中" leave keep = 10 - 4 = 6.
        var cn = countChineseChars(dest.toString().removeRange(dstart, dend))//记录旧字符窜中汉字的个数
        val keep = MAX_EN - (dest.toString().removeRange(dstart, dend).length + cn)//算出还能输入的字符串的长度
        cn = countChineseChars(source.toString())//记录新字符窜中汉字的个数
        if (source.toString().length + cn > keep) {
            val str = StringBuilder()
            var i = keep
            var j = 0
            //最多输入MAX_EN/2个汉字或者MAX_EN个字符
            Toast.makeText(BaseApplication.getInstance().applicationContext, "最多输入" + MAX_EN / 2 + "个汉字或者" + MAX_EN + "个字符", Toast.LENGTH_SHORT).show()

            // Walks source, spending 2 per Chinese character and 1 otherwise, and stops when a
            // Chinese character no longer fits; with keep 6, "中中中d" gives "中中中". If keep is zero
            // or negative nothing is added.
            while (i > 0) {
                val temp = source[j]
                if (isChineseChar("" + temp)) {
                    if (i < 2) break
                    i -= 2
                    str.append(temp)
                } else {
                    --i
                    str.append(temp)
                }
                j++
            }
            return str.toString()
        }
        return source

    }

    //计算中文字符个数
    private fun countChineseChars(s: String): Int {
        val regex: Pattern = Pattern.compile(chineseReg)
        val regexMatcher: Matcher = regex.matcher(s)
        var zhcount = 0
        while (regexMatcher.find()) {
            val start = 0
            // groupCount() is 0 for this group-free pattern, so each match adds exactly one.
            val end = regexMatcher.groupCount()
            for (i in start..end) {
                zhcount++
            }
        }
        return zhcount
    }

    //判断是否含有非法字符
    private fun hasInvalidChars(s: String): Boolean {
        val regex: Pattern = Pattern.compile(reg)
        val regexMatcher: Matcher = regex.matcher(s)
        // An empty source matches the pattern, so deletions pass.
        return !regexMatcher.find()
    }

    //判断单个字符是否为汉字
    private fun isChineseChar(s: String): Boolean {
        return Pattern.matches(chineseReg, s)
    }
}
