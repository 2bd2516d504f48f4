/*
 * Takes a collection amount from the user and returns it to the calling activity as the
 * "set_money" string extra with RESULT_OK. A text watcher corrects each edit for leading zeros and
 * at most two decimals. It then copies the trimmed text into amount and switches the OK button and
 * the clear icon on or off from it. The OK handler reads the same value through showEmpty and
 * refuses empty or zero amounts with a toast.
 */
package com.pelvatix.user.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.format.setButtonEnabledOnTextChange
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.QuantityInputFilter2
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.PlainView
import com.pelvatix.user.presenter.PlaceholderPresenter
import kotlinx.android.synthetic.main.activity_set_money.*

@Route(path = "/hualalapay_user/set_money")
class SetMoneyActivity : BaseMvpActivity<PlaceholderPresenter>(), PlainView {

    override fun initView() {
        UserComponent.builder().activityComponent(activityComponent)
            .userModule(UserModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_money)
        initViews()
    }

    private fun initViews() {
        mHeaderBar.setTitleText("设置金额")
        // isAmountEntered is passed as the enable condition for mOKBn, tied to this edit text.
        mOKBn.setButtonEnabledOnTextChange(mCollectionAmountEt){isAmountEntered()
        }
        mCollectionAmountEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // setText inside this method fires the watcher again with the corrected text, so each
            // correcting branch returns at once and lets that nested call update amount and the
            // controls. The three corrections: "05" becomes "0", because a leading zero may only
            // be followed by a point; "0.123" is cut to four characters, "0.12"; and "12.345"
            // becomes "12.34", keeping the integer part, the point and two digits.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1
                        && s.toString().substring(1, 2) != ".") {
                        mCollectionAmountEt.setText(s!!.subSequence(0, 1))
                        mCollectionAmountEt.setSelection(1)
                        return
                    }
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1
                        && s.toString().substring(1, 2) == "." && s.toString().length > 4) {
                        mCollectionAmountEt.setText(s!!.subSequence(0, 4))
                        mCollectionAmountEt.setSelection(4)
                        return
                    }
                    if (!s.toString().startsWith("0") && s.toString().trim().contains(".")) {
                        val index = s.toString().trim().indexOf(".")
                        val intPart = s.toString().trim().substring(0, index)
                        var pointPart = s.toString().trim().substring(index, s.toString().trim().length)
                        if (pointPart.isNotEmpty() && pointPart.length > 3) {
                            pointPart = pointPart.substring(0, 3)
                            val finalValue = intPart + pointPart
                            mCollectionAmountEt.setText(finalValue)
                            if (finalValue.isNotEmpty()) {
                                mCollectionAmountEt.setSelection(finalValue.length)
                            }
                            return
                        }
                    }
                } catch (e: Exception) {
                    // A failure while correcting is only logged, and the code below still runs on
                    // the current text.
                    e.printStackTrace()
                }

                val value: String = mCollectionAmountEt.text.toString()
                // amount always holds the trimmed current text; the OK handler reads this value
                // rather than the view.
                amount = value.trim()
                if (showEmpty()?.contains(".")!!) {
                    val valueLength: Int = showEmpty()?.split(".")!![1].length
                    if (valueLength > 2) {
                        showEmpty()?.split(".")!![1].startsWith("", 2, true)
                    } else {
                        val value2 = showEmpty()?.split(".")!![0].length
                        if (value2 > 9) {
                            showEmpty()?.split(".")!![1].startsWith("", 8, true)
                        }
                    }
                } else {
                    val value2: Int = showEmpty()?.length!!
                    if (value2 > 9) {
                        showEmpty().startsWith("", 8, true)
                    }
                }
                // Blank text disables OK and hides the clear icon; any other text enables OK and
                // shows the icon.
                if (showEmpty()?.isEmpty()!!) {
                    mOKBn.isEnabled = false
                    mDeleteSearchIv.visibility = View.GONE
                } else {
                    mOKBn.isEnabled = true
                    mDeleteSearchIv.visibility = View.VISIBLE
                }
            }

        })
        mCollectionAmountEt.setFilters(arrayOf<InputFilter>(QuantityInputFilter2()))
        mDeleteSearchIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // Clearing the text runs the watcher, which then disables OK and hides this icon.
                mCollectionAmountEt.setText("")
            }

        })
        mOKBn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // Empty input, and values that parse to zero such as "0" or "0.00", get a toast
                // and keep the screen open. Anything else is returned as the trimmed text, not as
                // a parsed number.
                if (showEmpty().isEmpty()) {
                    Toast.makeText(this@SetMoneyActivity, "请输入收款金额", Toast.LENGTH_SHORT).show()
                } else if (showEmpty().toDouble() == 0.0) {
                    Toast.makeText(this@SetMoneyActivity, "收款金额不能为0", Toast.LENGTH_SHORT).show()
                } else {
                    val data = Intent()
                    data.putExtra("set_money", showEmpty())
                    setResult(Activity.RESULT_OK, data);
                    finish();

                }
            }

        })

        // The font is read from assets on each initViews call and applied to both the label and
        // the input.
        val fontFamilyDin = Typeface.createFromAsset(assets, "fonts/din-bold.otf")
        tv_money.typeface = fontFamilyDin
        mCollectionAmountEt.typeface = fontFamilyDin
    }

    // amount starts empty, so OK reports missing input until the watcher has copied typed text
    // into it.
    private var amount = ""
    fun showEmpty() = amount
    // This sets amount directly; the edit text is not updated to match.
    fun setAmount(amount: String) {
        this.amount = amount
    }
    // True when the edit text holds at least one character, spaces included; null text counts as
    // empty.
    private fun isAmountEntered() = mCollectionAmountEt.text?.isNotEmpty() ?: false
}
