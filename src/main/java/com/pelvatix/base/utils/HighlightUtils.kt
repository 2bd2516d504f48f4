/*
 * A singleton reached through getInstance; highlight returns the text as a SpannableString with
 * each keyword match coloured.
 */
package com.pelvatix.base.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Colours each occurrence of a keyword within a text. */
class HighlightUtils private constructor() {

    fun highlight(text: String, keyword: String, color: Int): CharSequence {
        val spannable = SpannableString(text)
        // An empty keyword would be found at the same index forever, so the text comes back
        // uncoloured.
        if (keyword.isEmpty()) return spannable
        var start = text.indexOf(keyword)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Resuming after the match keeps matches apart: "aa" in "aaaa" colours 0–2 and 2–4.
            start = text.indexOf(keyword, start + keyword.length)
        }
        return spannable
    }

    companion object {
        private val instance = HighlightUtils()

        @JvmStatic
        fun getInstance(): HighlightUtils = instance
    }
}
