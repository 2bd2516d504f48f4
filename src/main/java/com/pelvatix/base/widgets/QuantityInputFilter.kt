/*
 * Limits a quantity field to whole numbers up to maxQuantity: each insertion must look like a
 * plain integer, and the text it would produce is parsed and checked against the cap.
 */
package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.widget.Toast
import com.pelvatix.base.common.BaseApplication
import java.util.regex.Pattern

class QuantityInputFilter : InputFilter {
    private val quantityPattern: Pattern

    init {
        // Accepts "0" or an integer without a leading zero, optionally followed by a bare point,
        // since \d{0} matches nothing after it.
        this.quantityPattern = java.util.regex.Pattern.compile("^(([1-9]{1}\\d*)|(0{1}))(\\.\\d{0})?$")
    }

    companion object {
        private val maxQuantity: Int = 10
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        val sourceText = source.toString()
        val destText = dest.toString()
        if (TextUtils.isEmpty(sourceText)) {
            return ""
        }
        val matcher = quantityPattern.matcher(source)
        if (!matcher.matches()) {
            return ""
        } else if ("0" == source && dstart == 0) {
            // A "0" typed at the start becomes "1".
            return "1"
        } else {
            val newValue1 = destText.substring(0, dstart)
            val newValue2 = destText.substring(dend, destText.length)
            //判断面值是否大于限定的最大面值
            val inputValue = java.lang.Double.parseDouble(newValue1 + sourceText + newValue2)
            return if (inputValue > maxQuantity) {
                if (BaseApplication.getInstance() != null) {
                    Toast.makeText(BaseApplication.getInstance().applicationContext, "最多购买10份", Toast.LENGTH_SHORT).show()
                }
                // Returning the replaced text undoes the edit: "5" then "5" gives 55, above 10, so
                // it is refused.
                dest.subSequence(dstart, dend)
            } else {
                sourceText
            }
        }
    }
}
