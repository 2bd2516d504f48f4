/*
 * Restricts a text field to a non-negative amount with at most two decimals and a ceiling of ten
 * billion. Each edit reaches filter, which handles deletions first. It then checks the characters
 * and decimal places, depending on whether a dot is already present. Finally it parses the
 * would-be text to test the ceiling, and any exception ends in a toast and a dropped edit.
 */
package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.widget.Toast
import com.pelvatix.base.common.BaseApplication
import java.util.regex.Pattern

class MoneyInputFilter : InputFilter {
    private var pattern = Pattern.compile("([0-9]|\\.)*")
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            val sourceText = source.toString()
            val destText = dest.toString()

            //验证输入金额的正确性
            if (TextUtils.isEmpty(sourceText)) {
                // An empty source is a deletion. Deleting the first digit of "5.25" (dstart 0, dot
                // at index 1) inserts "0" to give "0.25", while any other deletion goes through
                // unchanged.
                return if (dstart == 0 && destText.indexOf(decimalSeparator, 0) == 1) "0" else ""
            }

            //验证非数字或者小数点的情况
            val matcher = pattern.matcher(source)
            if (destText.contains(decimalSeparator)) {
                if (!matcher.matches()) {
                    return ""
                } else {
                    if (decimalSeparator == source) {
                        //已经输入小数点的情况下，只能输入数字
                        return ""
                    }
                    //验证小数点精度，保证小数点后只能输入两位
                    if (dstart == 0) {
                        return ""
                    }
                    val index = destText.indexOf(decimalSeparator, 0)
                    val length = destText.trim { it <= ' ' }.length
                    // Example: dest "12.34" has the dot at 2 and trimmed length 5, so 5 - 2 = 3 >
                    // 2 and typing after the dot is refused with a toast. For "12.3" the
                    // difference is 2, so the digit is allowed.
                    if (length - index > decimalPlaces && dstart > index) {
                        if (BaseApplication.getInstance() != null) {
                            Toast.makeText(BaseApplication.getInstance().applicationContext, "输入格式不正确，不能超过两位小数", Toast.LENGTH_SHORT).show()
                        }
                        return ""
                    }
                }
            } else {
                if (!matcher.matches()) {
                    return ""
                } else {
                    // 首位为点，则自动补零
                    if (decimalSeparator == source && dstart == 0) {
                        return "0."
                    }
                }
            }

            //验证输入金额的大小
            val dValue = (destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length)).toDouble()

            // Returning the replaced span of dest keeps the field as it was. Typing a digit after
            // "9999999999" parses to 99999999999, which is above the ceiling, so the insertion is
            // dropped.
            if (dValue > maxAmount) {
                return BaseApplication.getInstance().let {
                    dest.subSequence(dstart, dend)
                }
            }
            return sourceText
        } catch (e: Exception) {
            Toast.makeText(BaseApplication.getInstance().applicationContext, "仅支持输入数字,且小数点后最多两位", Toast.LENGTH_SHORT).show()
        }
        return ""
    }

    companion object {
        private val maxAmount = 10000000000L
        private const val decimalPlaces = 2
        private const val decimalSeparator = "."
    }
}
