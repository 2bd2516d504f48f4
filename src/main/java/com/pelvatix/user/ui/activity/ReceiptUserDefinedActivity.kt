/*
 * Lets the user edit how receipts print for one shop, using checkboxes, two radio pairs and a
 * footer text field. Each time the screen resumes it asks the presenter for the stored setting,
 * and showTicketSettingAlt parses the JSON string it holds back into the widgets. The save button
 * does the reverse: it packs the widgets into a JSON object of 0/1 flags plus the footer text and
 * hands it to the presenter. showTicketFlagAlt then closes the screen.
 */
package com.pelvatix.user.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.TicketConfigPresenter
import com.pelvatix.user.mvp.view.TicketQuerySettingStatusView
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_receipt_user_defined.*
import org.json.JSONObject

@Route(path = "/hualalapay_user/receiptUserDefined")
class ReceiptUserDefinedActivity : BaseMvpActivity<TicketConfigPresenter>(), TicketQuerySettingStatusView {

    @JvmField
    @Autowired(name = "shop_id")
    var shopId: String? = ""

    @JvmField
    @Autowired(name = "shop_name")
    var shopName: String? = ""

    override fun initView() {
        // Injection must run before presenter is used; setView links the presenter back to this
        // screen so its callbacks arrive here.
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_user_defined)
        initListeners()
    }

    private fun initListeners() {
        mHeaderBar.setTitleText(R.string.tv_title_receipt_user_defined)
        // The cashier-name radio group is visible only while the cashier checkbox is ticked;
        // programmatic setChecked calls in showTicketSettingAlt also reach this listener when they
        // change the state.
        mCashierCb.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked){
                mRadioGroup.visibility = View.VISIBLE
            }else{
                mRadioGroup.visibility = View.GONE
            }
        }
        mSysProviderCb.setOnCheckedChangeListener { _, isChecked: Boolean ->
            try {
                // Ticking enables, shows and focuses the footer field; unticking hides it with
                // INVISIBLE rather than GONE, so it keeps its layout space.
                if (isChecked){
                    mSysProviderEd.isEnabled = true
                    mSysProviderEd.visibility = View.VISIBLE
                    focusAndShowKeyboard(mSysProviderEd)
                }else{
                    mSysProviderEd.isEnabled = false
                    mSysProviderEd.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mSaveBtn.setOnClickListener {
            // A ticked checkbox becomes 1 and an unticked one 0, matching the != 0 test that
            // showTicketSettingAlt uses when reading them back.
            val isLogoPrinted:Int = if (mLogoCb.isChecked) 1 else 0
            val isRemarkPrinted:Int = if (mRemarkCb.isChecked) 1 else 0
            val isWalletOrderPrinted:Int = if (mWalletOrderCb.isChecked) 1 else 0
            val isPrintTimePrinted:Int = if (mPrintTimeCb.isChecked) 1 else 0
            val isPayTimePrinted:Int = if (mPayTimeCb.isChecked) 1 else 0
            val isCashierPrinted:Int = if (mCashierCb.isChecked) 1 else 0
            val isPrintQrCode:Int = if (mQrCodeCb.isChecked) 1 else 0
            val cashierNameWay:Int = if (hideNameRadio.isChecked) 0 else 1//0-------隐藏；1------显示
            val printNumber:Int = if (printOneRadio.isChecked) 1 else 2 //1------- 打印一份；2------打印两份
            val isSystemProviderPrinted:Int = if (mSysProviderCb.isChecked) 1 else 0 //系统提供提供状态
            var text = mSysProviderEd.text.toString().trim() //系统提供内容
            // Blank or whitespace-only input is replaced by a fixed default line, so systemContent
            // is never empty in the saved JSON, even when the footer checkbox is off.
            if (text.isEmpty()){
                text = "系统由示例科技提供，服务热线：400-0000000"
            }
            try {
                // These key names must match the ones read in showTicketSettingAlt, where a
                // missing key makes getInt throw.
                val jsonObject = JSONObject()
                jsonObject.put("isLogoPrinted",isLogoPrinted)
                jsonObject.put("isRemarkPrinted",isRemarkPrinted)
                jsonObject.put("isWalletOrderPrinted",isWalletOrderPrinted)
                jsonObject.put("isPrintTimePrinted",isPrintTimePrinted)
                jsonObject.put("isPayTimePrinted",isPayTimePrinted)
                jsonObject.put("isCashierPrinted",isCashierPrinted)
                jsonObject.put("isPrintQrCode",isPrintQrCode)
                jsonObject.put("cashierNameWay",cashierNameWay)
                jsonObject.put("isSystemProviderPrinted",isSystemProviderPrinted)
                jsonObject.put("printNumber",printNumber)
                jsonObject.put("systemContent",text)
                val jsonStr = jsonObject.toString()
                // Nothing is uploaded unless both shop values are non-empty, which is also what
                // lets the !! operators hold.
                if (!shopId.isNullOrEmpty() && !shopName.isNullOrEmpty()){
                    presenter.uploadTicketSetting(shopId!!,shopName!!,null,jsonStr)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume replaces unsaved widget changes with the stored setting.
        loadSettings()
    }

    private fun loadSettings() {
        if (!shopId.isNullOrEmpty()){
            presenter.queryTicketSetting(shopId!!)
        }
    }

    override fun showTicketSettingAlt(result: TicketQuerySettingResponse) {
        val printSetup = result.printSetup
        if (printSetup != null && printSetup.isNotEmpty()){
            try {
                // A null or empty printSetup skips loading. Otherwise a missing or non-integer key
                // makes getInt throw, and the outer catch abandons every field after it, so those
                // widgets stay as they were.
                val jsonObject = JSONObject(printSetup)
                val isLogoPrinted:Int = jsonObject.getInt("isLogoPrinted")
                mLogoCb.isChecked = isLogoPrinted != 0

                val isRemarkPrinted = jsonObject.getInt("isRemarkPrinted")
                mRemarkCb.isChecked = isRemarkPrinted != 0

                val isWalletOrderPrinted = jsonObject.getInt("isWalletOrderPrinted")
                mWalletOrderCb.isChecked = isWalletOrderPrinted != 0

                val isPrintTimePrinted = jsonObject.getInt("isPrintTimePrinted")
                mPrintTimeCb.isChecked = isPrintTimePrinted != 0

                val isPayTimePrinted = jsonObject.getInt("isPayTimePrinted")
                mPayTimeCb.isChecked = isPayTimePrinted != 0

                val isCashierPrinted = jsonObject.getInt("isCashierPrinted")
                mCashierCb.isChecked = isCashierPrinted != 0

                // The QR flag has its own try, so a setting without isPrintQrCode leaves that
                // checkbox alone and loading still goes on to cashierNameWay.
                try {
                    val isPrintQrCode = jsonObject.getInt("isPrintQrCode")
                    mQrCodeCb.isChecked = isPrintQrCode != 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val cashierNameWay = jsonObject.getInt("cashierNameWay")
                // 0 selects hide; any other number, for example 2, selects show.
                if (cashierNameWay == 0){
                    hideNameRadio.isChecked = true
                    showNameRadio.isChecked = false
                }else{
                    hideNameRadio.isChecked = false
                    showNameRadio.isChecked = true
                }

                val printNumber = jsonObject.getInt("printNumber")
                // Only 1 selects one copy; 0, 3 or any other value selects two.
                if (printNumber == 1){
                    printOneRadio.isChecked = true
                    printTwoRadio.isChecked = false
                }else{
                    printOneRadio.isChecked = false
                    printTwoRadio.isChecked = true
                }

                val isSystemProviderPrinted = jsonObject.getInt("isSystemProviderPrinted")
                // Ticking this checkbox here runs its listener, which focuses the footer field and
                // opens the keyboard.
                mSysProviderCb.isChecked = isSystemProviderPrinted != 0

                val systemContent = jsonObject.getString("systemContent")
                mSysProviderEd.setText(systemContent)
                if (!systemContent.isNullOrEmpty()){
                    mSysProviderEd.setSelection(mSysProviderEd.length())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun showTicketFlagAlt(result: Boolean) {
        // Any reply here ends editing: a short toast is shown, then the screen closes.
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show()
        finish()
    }

    fun focusAndShowKeyboard(editText: EditText) {
        // The field is made focusable before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus; the 0 passes no extra flags to showSoftInput.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }
}
