/*
 * Shows one automatic-deduction agreement passed in through ARouter, and lets the user open its
 * trading history, open its protocol page, or cancel it. initView connects the injected presenter
 * to this activity. onCreate sets the layout and calls initViews, which fills the fields, sets the
 * click handlers and builds the confirmation dialog once. Confirming in the dialog sends the
 * agreement's identifiers to the presenter, and the presenter's answer comes back through
 * showFlag.
 */
package com.pelvatix.user.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.FlagView
import com.pelvatix.user.presenter.SignatureCancelPresenter
import com.pelvatix.user.data.protocol.response.NewListResponse
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_service_detail.*

import kotlin.jvm.JvmField

@Route(path = "/hualalapay_user/service_detail")
class ServiceDetailActivity : BaseMvpActivity<SignatureCancelPresenter>(), FlagView {

    @Autowired(name = "service_detail_data")
    @JvmField
    var serviceDetail: NewListResponse.List? = null

    override fun initView() {
        // setView must follow injection so that showFlag receives the cancellation result.
        UserComponent.builder().activityComponent(activityComponent)
            .userModule(UserModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_detail)
        initViews()
    }

    private fun initViews() {

        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_service_detail)
        // Each value is written only when it is non-null, so a missing field leaves that view's
        // layout text as it is.
        serviceDetail ?.let {
            it.peeSettleName?.let {
                mSettleNameTV.text = it
            }
            it.peeSettleUnitID?.let{
                mSettleNoTV.text = it.toString()
            }
            it.sceneType?.let{
                mSignSceneTV.text = it
            }
            it.openTime?.let{
                mAutoDeductionTimeTV.text = formatDateTime(it.toString())
            }
        }

        // With no peeSettleUnitID the click does nothing; otherwise the ID is passed as the
        // settle_id string.
        mHistoryRL.setOnClickListener {
            val peeSettleUnitID = serviceDetail?.peeSettleUnitID
            if (peeSettleUnitID != null){
                ARouter.getInstance()
                        .build("/hualalapay_accout/trading_flow_list")
                        .withString("settle_id", peeSettleUnitID.toString())
                        .navigation();
            }
        }
        mCheckProtocolRL.setOnClickListener(ProtocolLinkClickListener)

        // The dialog is built once here and shown again on each tap of mOKBn. The positive button
        // only dismisses it. The negative button calls cancelSignature only when both settle unit
        // IDs are non-null and agreementNo is non-empty; otherwise the tap just closes the dialog.
        closeDialog = AlertDialog.Builder(this)
                .setMessage("确定关闭该自动扣款？").setOnDismissListener(DialogDismissNoOpListener())
                .setPositiveButton("我再想想", DialogDismissClickListener)
                .setNegativeButton("确认关闭",
                        DialogInterface.OnClickListener { di, i ->
                            serviceDetail?.let {
                                val peeSettleUnitID = it.peeSettleUnitID
                                val perSettleUnitID = it.perSettleUnitID
                                val agreementNo = it.agreementNo
                                if (peeSettleUnitID != null && perSettleUnitID != null) {
                                    if (agreementNo != null && agreementNo.isNotEmpty()) {
                                        presenter.cancelSignature(peeSettleUnitID, perSettleUnitID, agreementNo)
                                    }
                                }
                            }
                        }
                ).create()
        mOKBn.setOnClickListener { showEmpty()?.show() }
    }

    object ProtocolLinkClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            ARouter.getInstance()
                    .build("/providerlayer/webview_with_title")
                    .withString("url", "https://agreement.example/withholdAgreement.html")
                    .navigation();
        }
    }

    object DialogDismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    class DialogDismissNoOpListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {

        }
    }

    private var closeDialog: AlertDialog? = null
    /**
     * Returns null before initViews has run, and the safe call at mOKBn then shows nothing.
     */
    fun showEmpty() = closeDialog

    /**
     * On true it dismisses the dialog, shows a toast and hands result code 200 to the caller
     * before finishing. On false it leaves the screen open.
     */
    override fun showFlag(isClose: Boolean) {
        //关闭成功后，关闭自动扣款对话框，关闭服务界面
        if (isClose) {
            closeDialog?.dismiss()
            Toast.makeText(this, "关闭成功", Toast.LENGTH_SHORT).show()
            setResult(200, Intent())
            finish()
        }
    }

    /**
     * Input of 14 or more characters is sliced as yyyyMMddHHmmss, so "12345678901234" becomes
     * "1234/56/78 90:12:34" and anything past the fourteenth character is dropped. Empty input
     * yields "XXX", input of 1 to 13 characters comes back unchanged, and an exception from
     * slicing also returns the input.
     */
    fun formatDateTime(time: String): String {
        try {
            if (time.isEmpty()) {
                return "XXX"
            } else {
                if (time.length > 13) {//yyyyMMddHHmmss
                    var formatStr: StringBuilder = StringBuilder()
                    var yStr: String = time.substring(0, 4)
                    var mStr: String = time.substring(4, 6)
                    var dStr: String = time.substring(6, 8)
                    var hStr: String = time.substring(8, 10)
                    var MStr: String = time.substring(10, 12)
                    var sStr: String = time.substring(12, 14)
                    formatStr = StringBuilder().append(yStr).append("/").append(mStr).append("/")
                            .append(dStr).append(" ").append(hStr).append(":")
                            .append(MStr).append(":").append(sStr)
                    return formatStr.toString()
                } else {
                    return time
                };
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return time
        }

    }
}
