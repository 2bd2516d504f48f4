/*
 * Pads receipt text with spaces to build fixed-width lines, 32 columns by default or as
 * hard-coded. Every method measures text with measureWidth, which counts GB2312 bytes, so a
 * Chinese character takes two columns and an ASCII character takes one. When a padding count is
 * below 1, its loop does not run, so text that is already too wide is emitted without spaces and
 * the line exceeds the width. The three- and four-column layouts first cut the left text to
 * maxLeftLength characters.
 */
package com.pelvatix.mendianbao.v3.common.printer

import android.text.TextUtils
import java.nio.charset.Charset

object TextFormatter {
    /**
     * 文本居中。
     */
    fun center(middleText: String, width: Int = 32): String {
        // Integer division drops an odd leftover. For example, "abc" at width 32 gives (32-3)/2 =
        // 14 spaces on each side, which makes a 31-column line.
        val rightLength = (width - measureWidth(middleText)) / 2
        val strBuffer = StringBuilder()
        for (i in 1..rightLength) {
            strBuffer.append(" ")
        }
        // The right padding is captured before the text is appended, so it equals the left
        // padding.
        val right = strBuffer.toString()
        return strBuffer.append(middleText).append(right).toString()
    }

    /**
     * 文本左右对齐，拼接在同一行里。
     */
    fun justifyLeftRight(leftText: String, rightText: String, width: Int = 32): String {
        val leftLength = measureWidth(leftText)
        val rightLength = measureWidth(rightText)
        val strBuffer = StringBuilder(leftText)
        // Example: "合计" measures 4 and "12.00" measures 5, so width 32 leaves 23 spaces and the
        // right text ends at column 32.
        val middleLength = width - leftLength - rightLength
        for (i in 1..middleLength) {
            strBuffer.append(" ")
        }
        strBuffer.append(rightText)
        return strBuffer.toString()
    }

    /**
     * 三列文本。
     */
    fun formatThreeColumns(leftTextInput: String, middleText: String, rightText: String): String {
        var leftText = leftTextInput
        // The cut is by character count, not by measured width, so eight Chinese characters plus
        // ".." still measure 18 columns.
        if (leftText.length > maxLeftLength) {
            leftText = leftText.substring(0, maxLeftLength) + ".."
        }
        val strBuffer = StringBuilder(leftText)
        val leftLength = measureWidth(leftText)
        val middleLength = measureWidth(middleText)
        val rightLength = measureWidth(rightText)
        // The left text, the spaces and the middle text fill 17 columns, so the middle column ends
        // at column 17. For example, "可乐" (4) and "x2" (2) get 11 spaces.
        var spaceLength = 17 - leftLength - middleLength
        for (i in 1..spaceLength) {
            strBuffer.append(" ")
        }
        strBuffer.append(middleText)
        // The right column is right-aligned in the next 15 columns and ends at column 32. For
        // example, "6.00" gets 11 spaces.
        spaceLength = 15 - rightLength
        for (i in 1..spaceLength) {
            strBuffer.append(" ")
        }
        strBuffer.append(rightText)
        return strBuffer.toString()
    }

    /**
     * 四列文本。
     */
    fun formatFourColumns(leftTextInput: String, middleLeftText: String,
                          middleRightText: String, rightText: String): String {
        var leftText = leftTextInput
        if (leftText.length > maxLeftLength) {
            leftText = leftText.substring(0, maxLeftLength) + ".."
        }
        val strBuffer = StringBuilder(leftText)
        val leftLength = measureWidth(leftText)
        val middleLeftLength = measureWidth(middleLeftText)
        val middleRightLength = measureWidth(middleRightText)
        val rightLength = measureWidth(rightText)
        // The leftover width is split into three equal gaps with integer division, so up to two
        // columns are lost. For example, widths 4+2+5+5 = 16 leave 16, which gives gaps of 5 and a
        // 31-column line.
        val spaceLength = (32 - leftLength - middleLeftLength - middleRightLength - rightLength) / 3
        for (i in 1..spaceLength) {
            strBuffer.append(" ")
        }
        strBuffer.append(middleLeftText)
        for (i in 1..spaceLength) {
            strBuffer.append(" ")
        }
        strBuffer.append(middleRightText)
        for (i in 1..spaceLength) {
            strBuffer.append(" ")
        }
        strBuffer.append(rightText)
        return strBuffer.toString()
    }

    /**
     * Returns 0 for empty text. Otherwise it returns the GB2312 byte count, which the layouts
     * treat as printed columns.
     */
    private fun measureWidth(s: String): Int {
        return if (TextUtils.isEmpty(s)) {
            0
        } else {
            val charset = Charset.forName("GB2312")
            s.toByteArray(charset).size
        }
    }

    private const val WIDE_COLUMN_WIDTH = 10
    private const val NARROW_COLUMN_WIDTH = 22
    /**
     * Maximum number of characters kept from the left column before ".." is appended.
     */
    private var maxLeftLength = 8
}
