package com.pelvatix.home.ui.fragment

import android.app.Activity
import android.app.DialogFragment
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.HomeServiceProvider
import com.pelvatix.accout.presenter.OrderPresenter
import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.utils.FingerprintCipherHelper
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintCallback
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintVerifyManager
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.base.widgets.RefundDialog
import com.pelvatix.mendianbao.v3.common.printer.PrintListener
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import logging.util.Logger
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

class AccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView {
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    var payTerminal: NewPayTerminal? = null //支付终端详情
    private var payTerminal2: NewPayTerminal? = null //支付终端详情
    private var passwordDialog: PasswordDialog? = null
    private var failCount = 0
    private var payOrderInfo2: NewTradeListRes.PayOrderInfoList? = null
    private var refundTerminal: NewPayTerminal? = null
    private var keyword: String? = null
    private var hasRefund: Boolean = false
    private var viewAction: ViewAction? = null
    private var isPrinting = false
    private var autoPrint: Int = 0
    private var aesKey = ""
    private var cashierName = ""
    private var flag = ""
    var endTime = ""
    var accountDetailFlag = ""
    var orderKey = ""
    var codeState: Int = 1
    var cursor: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header and the refund action are set up once per view, after super has created it.
        initViews()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once, so the arguments are read again each time the fragment
        // returns to the foreground.
        handleArguments()
    }

    override fun injectComponent() {
        AccoutComponentImpl
                .builder()
                .activityComponent(activityComponent)
                .homeServiceProvider(HomeServiceProvider())
                .build()
                .inject(this)
        // This must come after inject(this), because presenter is only assigned by injection.
        presenter.view = this
    }

    override fun showPayTerminal(result: NewPayTerminal) {
        // Kept in a field because the refund action reads ableRefundAmount from it when clicked,
        // after this call returns.
        payTerminal = result
        fillTerminalCards(result)
    }


    fun setRefundAmount(refundAmount: String) {
        this.aesKey = refundAmount
    }

    fun getRefundAmount2(): String {
        return this.aesKey
    }

    /**
     * The counter is read and written through these accessors from the fingerprint callback, which
     * runs inside nested anonymous objects.
     */
    fun setFailCount(m:Int) {
        this.failCount = m
    }

    fun getFailCount(): Int {
        return this.failCount
    }


    private fun initViews() {
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_detial)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).getLeftView().setVisibility(View.VISIBLE)

        viewAction = ViewAction(context!!)
                .setListener(object : OnActionClickListener {

                    override fun onActionClicked(view: View, card: Card) {

                        // The action does nothing until showPayTerminal has stored a terminal
                        // whose ableRefundAmount is non-empty.
                        if (payTerminal != null) {
                            if (!payTerminal!!.ableRefundAmount.isNullOrEmpty()) {
                                val refundDialog = RefundDialog(context, payTerminal!!.ableRefundAmount)
                                refundDialog?.setListener(object : RefundDialog.OnRefundConfirmListener {
                                    override fun onConfirm(feeNO: String, refundAmount: String?) {
                                        // The entered amount is stored before validation, so
                                        // aesKey holds it even when one of the checks below
                                        // rejects it.
                                        setRefundAmount(feeNO)
                                        // Each failed check returns before refundDialog.dismiss()
                                        // at the end, so the dialog stays open for a corrected
                                        // entry.
                                        if (feeNO.isNullOrEmpty()) {
                                            Toast.makeText(requireActivity(), "退款金额不能为空", Toast.LENGTH_SHORT).show()
                                            return
                                        } else if (refundAmount.isNullOrEmpty()) {
                                            return
                                        } else if (BigDecimal(feeNO) == BigDecimal("0") || BigDecimal(feeNO) == BigDecimal("0.0")
                                                || BigDecimal(feeNO) == BigDecimal("0.00")) {
                                            Toast.makeText(requireActivity(), "退款金额不能为0", Toast.LENGTH_SHORT).show()
                                            return
                                        } else if (BigDecimal(refundAmount).compareTo(BigDecimal(feeNO)) < 0) {
                                            Toast.makeText(requireActivity(), "退款金额不能超过当前可退金额", Toast.LENGTH_SHORT).show()
                                            return
                                        } else {
                                            // codeState 0 opens the refund notice, 2 means the
                                            // security password is frozen, and any other value
                                            // (default 1) runs fingerprint or password
                                            // verification.
                                            if (codeState == 0) {
                                                ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type",0).navigation()
                                            } else if (codeState == 2){
                                                // confirmText is null and the confirm listener is a
                                                // no-op, so this dialog only informs. Cancel is the
                                                // one action it offers.
                                                val passwordAlterDialog: PasswordAlertDialog? = PasswordAlertDialog(context = context,
                                                        descContent = "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。",
                                                        confirmText = null,
                                                        cancelText = getString(R.string.tv_cancel),
                                                        confirmClickListener = EmptyClickListener.instance)
                                                passwordAlterDialog!!.show()
                                            } else {

                                                var isfingerprinted = false
                                                val mFingerprintManagerCompat: FingerprintManagerCompat
                                                // Every route that can't use a fingerprint falls
                                                // back to showPasswordDialog(): below Android M, no
                                                // hardware, nothing enrolled, or no saved password
                                                // for this user.
                                                if (AndrVersionUtil.isAboveAndrM()) {
                                                    mFingerprintManagerCompat = FingerprintManagerCompat.from(context!!)
                                                    if (mFingerprintManagerCompat!!.isHardwareDetected()) {
                                                        if (!mFingerprintManagerCompat!!.hasEnrolledFingerprints()) {
                                                            showPasswordDialog()
                                                        } else {
                                                            // The counter restarts for each refund attempt, so
                                                            // failures from an earlier prompt don't count toward
                                                            // the password fallback.
                                                            setFailCount(0)
                                                            val isPasswordOwner: Boolean = checkPasswordOwner()
                                                            if (isPasswordOwner) {
                                                                if (Build.VERSION.SDK_INT >= 23) {
                                                                    val cipher = FingerprintCipherHelper.getInstance().buildCipher()
                                                                    FingerprintCipherHelper.getInstance().init(activity as Context?, false)
                                                                    isfingerprinted = FingerprintCipherHelper.getInstance().isFingerprintChanged(cipher)
                                                                    // When the enrolled fingerprints have changed, all
                                                                    // saved passwords are cleared. checkPasswordOwner()
                                                                    // then returns false until a password is saved
                                                                    // again, and the user is asked to re-enable it.
                                                                    if (isfingerprinted) {
                                                                        FingerprintCipherHelper.getInstance().init(activity as Context?, true)
                                                                        clearSavedPasswords()
                                                                        val alterDialog: PasswordAlertDialog? = PasswordAlertDialog(context = context,
                                                                                descContent = "您的系统指纹已变更，请至【安全密码】中重新开启。",
                                                                                confirmText = "取消",
                                                                                cancelText = "去开启")
                                                                        alterDialog!!.setConfirmListener(object : PasswordAlertDialog.ConfirmListener {
                                                                            override fun onClick3(view: View?) {
                                                                                showPasswordDialog()
                                                                            }
                                                                        })
                                                                        alterDialog!!.setCancelListener(SafePasswordClickListener.instance)
                                                                        alterDialog!!.show()
                                                                    } else {
                                                                        val activity = activity
                                                                        if (activity != null) {
                                                                            (activity as Activity).let { activity ->
                                                                                FingerprintVerifyManager.Builder(activity)
                                                                                        .callback(object : FingerprintCallback {
                                                                                            // Requesting the password only after a successful
                                                                                            // match means a failed or cancelled prompt never
                                                                                            // calls requestAesPassword().
                                                                                            override fun onSucceeded() {
                                                                                                //校验成功后获取AESKey
                                                                                                requestAesPassword()
                                                                                            }

                                                                                            override fun onFailed(fragment: DialogFragment) {
                                                                                                // The check runs before the increment, so the first
                                                                                                // four failures only count. On the fifth the
                                                                                                // password dialog opens and the fingerprint prompt
                                                                                                // is dismissed.
                                                                                                if (getFailCount() > 3) {
                                                                                                    showPasswordDialog()
                                                                                                    fragment?.dismiss()
                                                                                                }
                                                                                                setFailCount(getFailCount() + 1)
                                                                                            }

                                                                                            override fun onUsepwd() {
                                                                                                showPasswordDialog()
                                                                                            }

                                                                                            override fun onCancel() {
                                                                                            }

                                                                                            override fun onNoneEnrolled() {
                                                                                            }

                                                                                            override fun onHwUnavailable() {
                                                                                                Toast.makeText(this@AccoutDetailFragment.requireActivity(), "指纹模块不可用", Toast.LENGTH_SHORT).show()
                                                                                            }
                                                                                        })
                                                                                        .usepwdVisible(true)
                                                                                        .fingerprintColor(Color.parseColor("#B48A48"))
                                                                                        .build()
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    showPasswordDialog()
                                                                }
                                                            } else {
                                                                showPasswordDialog()
                                                            }
                                                        }
                                                    } else {
                                                        showPasswordDialog()
                                                    }
                                                } else {
                                                    showPasswordDialog()
                                                }
                                            }
                                        }
                                        // Reached only after validation passes, whichever
                                        // verification route codeState chose.
                                        refundDialog?.dismiss()
                                    }
                                })
                                refundDialog?.show()
                                Timer().schedule(HideDialogTask(refundDialog), 300)
                            }
                        }
                    }
                })
    }

    /**
     * Blanking all three keys, not just the current user's, means no user type passes
     * checkPasswordOwner() after a fingerprint change.
     */
    private fun clearSavedPasswords() {
        PreferenceStore.putString("settlePassword","")
        PreferenceStore.putString("shopPassword","")
        PreferenceStore.putString("cashierPassword","")
    }

    // Checks whether a saved password entry belongs to the current settle (user type 1) or shop
    private fun checkPasswordOwner(): Boolean {
        var password: String? = null
        var ownerId: Int? = null
        val userType: Int? = userProvider?.getUserType()
        // A user type of 1 reads settle passwords and ids. Any other value, including a null
        // provider, reads shop ones.
        if (userType != null && userType==1) {
            password = PreferenceStore.getString("settlePassword")
            ownerId = userProvider?.getSettle()?.settleID
            if (password.isNullOrEmpty()) {
                // With no saved string there is nothing to match, which sends the caller to the
                // password dialog.
                return false
            } else {
                for (item in StringListUtils.splitByComma(password)) {
                    // A null ownerId becomes the string "null" here, so it matches only an entry
                    // keyed literally "null".
                    if (item.split("=")[0] == ownerId.toString()) {
                        return true
                    }
                }
            }
            return false
        } else {
            password = PreferenceStore.getString("shopPassword")
            ownerId = userProvider?.getShop()?.shopID
            if (password.isNullOrEmpty()) {
                return false
            } else {
                for (item in StringListUtils.splitByComma(password)) {
                    if (item.split("=")[0] == ownerId.toString()) {
                        return true
                    }
                }
            }
            return false
        }

    }

    private val printCallback = object : PrintListener {

        // A failure in hideLoading() is caught so a print result never crashes the screen.
        override fun onComplete() {
            try {
                hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onSuccess(result: PrintResult) {
        }

        // hideLoading() is guarded here too, so the error is still logged and shown even if hiding
        // the indicator throws.
        override fun onError(throwable: Throwable) {
            try {
                hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger.d("****打印异常：" + throwable.message)
            showError("打印失败")

        }

    }


}

/**
 * A shared no-op instance is used as the confirm listener for the frozen-password dialog.
 */
private class EmptyClickListener private constructor() : PasswordAlertDialog.ConfirmListener {

    companion object {
        val instance = EmptyClickListener()
    }

    override fun onClick3(view: View?) {
    }
}

/**
 * A shared no-op instance is used as the cancel action on the fingerprint-changed dialog.
 */
private class SafePasswordClickListener private constructor() : PasswordAlertDialog.CancelListener {

    companion object {
        val instance = SafePasswordClickListener()
    }

    override fun onClick4(v: View?) {
    }
}

private class HideDialogTask constructor(val dialog: RefundDialog?) : TimerTask() {
    override fun run() {
        dialog!!.dismiss()
    }
}
