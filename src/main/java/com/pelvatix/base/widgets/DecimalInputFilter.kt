/*
 * Keeps an amount field to digits and one decimal point, at most two decimals and at most
 * maxValue. filter handles deletions first, then checks the insertion separately for text with and
 * without a point, and finally parses the whole would-be text against the maximum. A parse failure
 * is caught and answered with a toast. Returning "" drops the insertion, returning source keeps
 * it.
 */
package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.utils.ToastUtils
import java.util.regex.Pattern

/**
 * Description 小数点只能输入两位
 */
class DecimalInputFilter : InputFilter {
    private val numberPattern: Pattern
    init {
        this.numberPattern = Pattern.compile("([0-9]|\\.)*")
    }

    /**
     * Shared by every instance and only changeable inside this class.
     */
    companion object {
        private var maxValue: Double = 999.99
        private var decimalDigits: Int = 2
        private var decimalSeparator: String = "."
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            val sourceText = source.toString()
            val destText = dest.toString()
            if (TextUtils.isEmpty(sourceText)) {
                // Deleting the digit before a leading point turns "5.2" into "0.2" instead of
                // ".2"; other deletions are accepted.
                return if (dstart == 0 && destText.indexOf(decimalSeparator) == 1)
                    "0"
                else ""
            }
            val matcher = numberPattern.matcher(source)
            if (destText.contains(decimalSeparator)) {
                if (!matcher.matches()) {
                    return ""
                }
                if (decimalSeparator == source) { //已经有小数点，不能再输入小数点
                    return ""
                }
                // Nothing may be typed before the first character once a point exists.
                if (dstart == 0) {
                    return ""
                }
                val index = destText.indexOf(decimalSeparator)
                val dValue = destText
                var st = 0
                var en = dValue.length - 1
                var find = false
                // Trims characters up to ' ' from both ends, like trim().
                while (st <= en) {
                    val single = if (!find) dValue[st] else dValue[en]
                    val fstR = single <= ' '
                    if (!find) {
                        if (!fstR) {
                            find = true
                        } else {
                            st++
                        }
                    } else {
                        if (!fstR) {
                            break
                        } else {
                            en--
                        }
                    }
                }
                // Length minus the point's index exceeds 2 once two decimals exist: "12.34" gives
                // 5 - 2 = 3, so typing after the point is refused while typing before it still
                // passes.
                if (dValue.subSequence(st, en + 1).toString().length - index > decimalDigits) {
                    if (dstart > index) {
                        if (BaseApplication.getInstance() != null) {
                            ToastUtils.showToast(BaseApplication.getInstance().applicationContext, "仅支持输入数字,且小数点后最多两位",0)
                        }
                        return ""
                    }
                }
            } else {
                if (!matcher.matches()) {
                    ToastUtils.showToast(BaseApplication.getInstance().applicationContext, "仅支持输入数字,且小数点后最多两位",0)
                    return ""
                } else if (decimalSeparator == source && dstart == 0) {
                    // A point typed at the start becomes "0.".
                    return "0."
                }
            }
            val newValue1 = destText.substring(0, dstart)
            val newValue2 = destText.substring(dend, destText.length)
            //判断面值是否大于限定的最大面值
            val inputValue = java.lang.Double.parseDouble(newValue1 + sourceText + newValue2)
            return if (inputValue > maxValue) {
                // Returning the replaced text leaves the field unchanged: "999" plus "9" gives
                // 9999 and is refused.
                dest.subSequence(dstart, dend)
            } else {
                sourceText
            }
        } catch (e: Exception) {
            ToastUtils.showToast(BaseApplication.getInstance().applicationContext, "仅支持输入数字,且小数点后最多两位",0)
        }
        return ""
    }
}
