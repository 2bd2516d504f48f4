/*
 * Shows a new-version dialog built from the first record of checkVersion, in one of two modes
 * chosen by mustUpdateFlag. Mode "0" is optional: touching outside or pressing back closes it, and
 * on a non-Wi-Fi network the update button asks first. Mode "1" is forced: neither touch nor back
 * closes it, and the skip text is hidden. The update button opens the download dialog. The skip
 * text runs showGuidance, which may open a guidance dialog depending on the merchant's settle
 * status and authCheck, and then finishes. FeatureHeightListener caps the feature list's height
 * and fills its remark text.
 */
package com.pelvatix.quickpay.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.quickpay.R
import com.kotlin.base.common.NetworkUtils
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter

@Route(path = "/hualalapay_app/version_update_dialog")
class VersionUpdateDialogActivity : BaseActivity(){

    /**
     * Stays empty if neither branch in onCreate sets it. An empty or unknown value keeps the
     * default touch-outside behaviour, and onBackPressed swallows back.
     */
    var mustUpdateFlag = ""

    @JvmField
    @Autowired(name = "checkVersion")
    var checkVersion: CheckVersion? = null

    @JvmField
    @Autowired(name = "authCheck")
    var authCheck : SettleAuthCheck? = null

    @JvmField
    @Autowired(name = "checkVersion_from")
    var checkVersionFrom: String? = null

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_dialog)

        // Every read of records uses get(0), so a non-null but empty list throws
        // IndexOutOfBoundsException.
        findViewById<TextView>(R.id.mVersionNoTv).text = String.format(getString(R.string.tv_new_version_content_no_v), checkVersion?.records?.get(0)?.versionNo)
        // Opening from MineFragment forces optional mode, whatever the server's isMustUpdate says.
        if ("MineFragment" == checkVersionFrom) {
            mustUpdateFlag = "0"
        } else {
            // A null isMustUpdate leaves the flag empty.
            checkVersion?.records?.get(0)?.isMustUpdate?.run { mustUpdateFlag = this }
        }

        if(mustUpdateFlag == "0"){
            setFinishOnTouchOutside(true)

            // smart POS 终端
            if (PosManager.getInstance().isReady() && PosManager.getInstance().getPosType() == 2) {
                // On that terminal the button does not download; in optional mode without Wi-Fi it
                // just finishes.
                findViewById<TextView>(R.id.mUpdateTv).visibility = View.GONE
                findViewById<Button>(R.id.mUpdateBtn).text = "我知道了"
            } else {
                findViewById<TextView>(R.id.mUpdateTv).visibility = View.VISIBLE
                findViewById<Button>(R.id.mUpdateBtn).text = "立即更新"
            }

        }else if(mustUpdateFlag == "1"){
            setFinishOnTouchOutside(false)
            findViewById<TextView>(R.id.mUpdateTv).visibility = View.GONE
        }

        // 400 is the cap in pixels, since it is written straight into layoutParams.height. The
        // listener is never removed, so it runs on every layout pass.
        val viewTreeObserver = findViewById<LinearLayout>(R.id.mfeatureLl).viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(FeatureHeightListener(findViewById<LinearLayout>(R.id.mfeatureLl),400))


        findViewById<Button>(R.id.mUpdateBtn).onClick {
            // The Wi-Fi check applies only in optional mode; a forced update downloads at once on
            // any network.
            if (mustUpdateFlag == "0" && !NetworkUtils.isWifiConnected(this)){
                // smart POS 终端
                if (PosManager.getInstance().isReady() && PosManager.getInstance().getPosType() == 2) {
                    finish()
                } else {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.tv_network_no_wifi)
                        .setPositiveButton(R.string.dailog_exit_btn_confirm, DialogInterface.OnClickListener { dialog, which ->
                            downloadNewVersion()
                        })
                        .setNegativeButton(R.string.dailog_exit_btn_cancel, DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            // Cancelling closes both the alert and this activity.
                            finish()
                        })
                        .create().show()
                }
            }else{
                downloadNewVersion()
            }
        }

        findViewById<TextView>(R.id.mUpdateTv).onClick {
            // Both branches call showGuidance; a pending privacy state also opens the privacy
            // dialog on top.
            run {
                if (WarnReporter.isPrivacyPending()) {
                    showGuidance()
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                } else {
                    showGuidance()
                }
            }
            // Finishes whatever guidance was shown, and even in forced mode, since this text is
            // hidden only there.
            finish()
        }

    }

    /**
     * 下载新版本
     */
    private fun downloadNewVersion() {
        // A null URL from the record is passed on as a null extra.
        ARouter.getInstance().build("/hualalapay_app/version_download_dialog")
            .withString("downLoad",checkVersion?.records?.get(0)?.downloadUrl).navigation()
    }

    /**
     * 监听返回键(屏蔽)
     */
    override fun onBackPressed() {
        // Back closes the dialog only in optional mode; any other flag value ignores it.
        if (mustUpdateFlag == "0"){
            super.onBackPressed()
        }
    }


    inner class FeatureHeightListener(view: View, height: Int) : ViewTreeObserver.OnGlobalLayoutListener {
        private val featureView: View

        /**
         * The 500 default is always replaced by the constructor's height.
         */
        private var maxHeight = 500

        init {
            featureView = view
            maxHeight = height
        }

        override fun onGlobalLayout() {

            // For example, a list measured at 620 is set to 400; on the next pass, 400 is not
            // above 400, so nothing changes.
            if (featureView.height > maxHeight) {
                featureView.layoutParams.height = maxHeight
            }
            // Re-set on every layout pass, because the listener stays attached.
            findViewById<TextView>(R.id.mfeatureTv).text = checkVersion?.records?.get(0)?.updateRemark
        }
    }

    /**
     * 处理授权引导弹框逻辑
     */
    private fun showGuidance() {
        //只有商家身份处理
        if (userProvider?.getUserType() == 1) {

            // Only users of type 1 reach here. processStatus 0 maps to guidance "2", 4 to "3", and
            // 3 depends on authCheck; other values show nothing.
            userProvider?.getSettle()?.also { settle ->
                //ACB审核中引导
                if (settle?.processStatus == 0) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance",
                        "2"
                    ).navigation()
                }else if (settle?.processStatus == 4) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance",
                        "3"
                    ).navigation()
                }else if(settle?.processStatus == 3){
                    // A null authCheck falls through to the toast below.
                    authCheck?.let{
                        //没授权
                        if (1 == it.authState){
                            //首页弹出授权引导
                            if (!PreferenceStore.getStringSet("authGuidanceList").contains(userProvider?.getSettle()?.settleID.toString()) &&
                                BusinessAuthenCounter.isAuthenAllowed(userProvider?.getSettle()?.settleID.toString())) {

                                // Shown only if this settle ID is absent from the stored
                                // authGuidanceList set and BusinessAuthenCounter still allows it.
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance",
                                    "4"
                                ).withString("description", it.description)
                                    .withString("reason", it.auditMessage).withString("page_source","homePage").navigation()
                                // Recorded right after navigating, so the counter counts dialogs
                                // actually requested.
                                BusinessAuthenCounter.recordAuthen(userProvider?.getSettle()?.settleID.toString())
                            }
                            //审核失败
                        }else if (4 == it.authState &&  BusinessAuthenCounter.isAuthenAllowed(userProvider?.getSettle()?.settleID.toString())){
                            // For authState 4, only the counter gates the dialog; authGuidanceList
                            // is not checked.
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance",
                                "5"
                            ).withString("description", it.description)
                                .withString("reason", it.auditMessage)
                                .withString("url",it.imageURL)
                                .navigation()
                            BusinessAuthenCounter.recordAuthen(userProvider?.getSettle()?.settleID.toString())
                        }
                    }?:let{
                        Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object

}
