/*
 * Lets an amount field accept only digits and points, with no limit on their count or position.
 */
package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

/**
 * Description 金额输入框过滤器
 */
class NumericInputFilter : InputFilter {

    private val numberPattern: Pattern = Pattern.compile("([0-9]|\\.)*")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        val sourceText = source.toString()
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion; returning "" lets it through.
            return ""
        }
        val matcher = numberPattern.matcher(source)
        // Any other character, letters or signs included, rejects the whole insertion.
        if (!matcher.matches()) {
            return ""
        }
        // The new text replaces the selected range of dest.
        return sourceText
    }
}
