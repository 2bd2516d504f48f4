package com.pelvatix.home.ui.fragment

import android.app.DialogFragment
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
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.HomeServiceProvider
import com.pelvatix.accout.presenter.PaymentPresenter
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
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
import util.log.Logger
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

class CashierAccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(), RefundDetailView {
    private var isRefund = false
    private var cardAdapter: ViewAction? = null
    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    private var selectedOrder: NewTradeListRes.PayOrderInfoList? = null
    private var payTerminal: NewPayTerminal? = null
    private var refundTerminal: NewPayTerminal? = null
    private var selectedTerminal: NewPayTerminal? = null
    private var passwordDialog: PasswordDialog? = null
    private var refundOrderNo: String? = null
    private var hasPrinted = false
    private var refundType = 1
    private var printCount = 0
    private var payWayName = ""
    private var tradeTime = ""
    private var remark = ""

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun injectDependencies() {
        AccoutComponentImpl.builder()
                .accoutModule(activityModule)
                .homeServiceModule(HomeServiceProvider())
                .build()
                .inject(this)
        // mPresenter is available only after inject, so the view is attached here rather than
        // earlier.
        this.mPresenter.view = this
    }

    override fun onResume() {
        super.onResume()
        // Arguments are read again on every resume, not only when the fragment is created.
        parseArguments()
    }

    fun getPayTerminal(): NewPayTerminal? {
        return payTerminal
    }

    /**
     * The card click handler reads payTerminal, so it must be stored before the cards are
     * refreshed.
     */
    override fun showPayTerminal(result: NewPayTerminal) {
        payTerminal = result
        refreshCards(result)
    }

    fun setPayWayType(payWayType: String) {
        this.payWayType = payWayType
    }

    fun getPayWayType(): String {
        return payWayType
    }

    fun setPwdRetryCount(pwdRetryCount: Int) {
        this.pwdRetryCount = pwdRetryCount
    }

    fun getPwdRetryCount(): Int {
        return pwdRetryCount
    }

    /**
     * This count is shared by fingerprint failures and the public setter, so setting it from
     * outside changes when the password fallback appears.
     */
    private var pwdRetryCount = 0
    private var payTerminal1_maxFenAmount: String? = ""
    private var payTerminal2_maxFenAmount: String? = ""
    private var payWayType = ""

    private var orderNo: String? = null

    private fun initView() {
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_detial)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).getLeftView().visibility = View.VISIBLE
        cardAdapter = ViewAction(context!!)
                .setListener(object : OnActionClickListener {
                    override fun onActionClicked(view: View, card: Card) {
                        //判断是否可以退款--从原先请求的到的payTerminal数据中判断
                        if (payTerminal == null)
                            return
                        if (payTerminal!!.ableRefundAmount.isNullOrEmpty()) {
                            return
                        } else {
                            //显示退款界面
                            val refiundCustomDialog = RefundDialog(context, payTerminal!!.ableRefundAmount)
                            refiundCustomDialog.setListener(object : RefundDialog.OnRefundConfirmListener {
                                override fun onConfirm(money: String, ableAmount: String?) {
                                    // payWayType holds the entered refund amount from this point
                                    // on, before it is checked, and getPayWayType returns that
                                    // value.
                                    payWayType = money
                                    if (money.isEmpty()) {
                                        Toast.makeText(requireActivity(), "退款金额不能为空", Toast.LENGTH_SHORT).show()
                                    } else {

                                        val refund: BigDecimal = if (ableAmount.isNullOrEmpty()) {
                                            // This leaves onConfirm without a message and without
                                            // closing the refund dialog.
                                            return
                                        } else {
                                            // BigDecimal(String) throws NumberFormatException when
                                            // the entered text is not a plain decimal number.
                                            BigDecimal(money)
                                        }

                                        val allFeeAmount: BigDecimal = BigDecimal(ableAmount)

                                        // BigDecimal equality also compares scale, so each written
                                        // form of zero is listed separately; compareTo below
                                        // ignores scale.
                                        if (refund == BigDecimal("0") || refund == BigDecimal("0.0") || refund == BigDecimal("0.00")) {
                                            Toast.makeText(requireActivity(), "退款金额不能为0", Toast.LENGTH_SHORT).show()
                                        } else {
                                            // A refund equal to the refundable amount is allowed.
                                            // With a refundable 10.00, a refund of 10 passes and
                                            // 10.01 is rejected.
                                            if (allFeeAmount.compareTo(refund) < 0) {
                                                Toast.makeText(requireActivity(), "退款金额不能超过当前可退金额", Toast.LENGTH_SHORT).show()
                                            } else {
                                                // A state of 0 routes to the refund notice screen
                                                // and state 2 shows the frozen-password notice. Any
                                                // other state goes on to identity verification.
                                                if (getCashierState() == 0) {
                                                    ARouter.getInstance()
                                                            .build("/hualalapay_app/refund_notice")
                                                            .withInt("type", 0)
                                                            .navigation()
                                                } else if (getCashierState() == 2) {
                                                    PasswordAlertDialog(context, "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。",
                                                            null,
                                                            getString(R.string.tv_cancel),
                                                            PasswordAlertDialog.ConfirmListener { }).show()
                                                } else {
                                                    // The fingerprint failure count starts again for
                                                    // each confirmed refund.
                                                    pwdRetryCount = 0
                                                    // Every branch that cannot use fingerprint falls
                                                    // back to showPasswordDialog: an older Android
                                                    // version, no sensor, no enrolled fingerprints, or
                                                    // no saved password.
                                                    if (AndrVersionUtil.isAboveAndrM()) {
                                                        if (FingerprintManagerCompat.from(context!!).isHardwareDetected()) {
                                                            if (!FingerprintManagerCompat.from(context!!).hasEnrolledFingerprints()) {
                                                                showPasswordDialog()
                                                            } else {

                                                                // Fingerprint is offered only when a saved password
                                                                // entry exists for the current user's id. Otherwise
                                                                // the user goes straight to the password dialog.
                                                                if (matchesStoredPassword()) {
                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                        val fpCipher = FingerprintCipherHelper.instance().createCipher()
                                                                        FingerprintCipherHelper.instance().setFingerprintEnabled(activity, false)
                                                                        // When the fingerprint key is invalidated, the saved
                                                                        // passwords are cleared. After that,
                                                                        // matchesStoredPassword returns false and later
                                                                        // refunds go to password entry until fingerprint is
                                                                        // turned on again.
                                                                        if (FingerprintCipherHelper.instance().isKeyInvalidated(fpCipher)) {
                                                                            FingerprintCipherHelper.instance().setFingerprintEnabled(activity, true)
                                                                            clearSavedPasswords()
                                                                            val filledPasswordAlertDialog = PasswordAlertDialog(context, "您的系统指纹已变更，请至【安全密码】中重新开启。", "取消", "去开启")
                                                                            filledPasswordAlertDialog.setConfirmListener(object : PasswordAlertDialog.ConfirmListener{
                                                                                override fun onClick3(v: View) {
                                                                                    showPasswordDialog()
                                                                                }
                                                                            })
                                                                            filledPasswordAlertDialog.setCancelListener(PasswordAlertDialog.CancelListener { })
                                                                            filledPasswordAlertDialog.show()
                                                                        } else {
                                                                            // No fingerprint prompt is built if the fragment is
                                                                            // no longer attached to an activity.
                                                                            activity?.let {
                                                                                FingerprintVerifyManager.Builder(it)
                                                                                        .callback(object : FingerprintCallback {
                                                                                            override fun onSucceeded() {
                                                                                                verifyPassword()
                                                                                            }

                                                                                            override fun onFailed(dialogFragment: DialogFragment) {
                                                                                                // The count is checked before it is raised, so it
                                                                                                // goes 0, 1, 2, 3, 4 over the failures. The fifth
                                                                                                // failure switches to the password dialog, and every
                                                                                                // failure after that does so again.
                                                                                                if (pwdRetryCount > 3) {
                                                                                                    showPasswordDialog()
                                                                                                    dialogFragment.dismiss()
                                                                                                }
                                                                                                pwdRetryCount += 1
                                                                                            }

                                                                                            override fun onUsepwd() {
                                                                                                showPasswordDialog()
                                                                                            }

                                                                                            override fun onNoneEnrolled() {

                                                                                            }

                                                                                            override fun onHwUnavailable() {
                                                                                                Toast.makeText(requireActivity(), "指纹模块不可用", Toast.LENGTH_SHORT).show()
                                                                                            }

                                                                                            override fun onCancel() {
                                                                                            }

                                                                                        })
                                                                                        .usepwdVisible(true)
                                                                                        .fingerprintColor(Color.parseColor("#B48A48"))
                                                                                        .build()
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

                                                // This runs only once the amount passes all checks.
                                                // After an empty, zero or too-large amount, the
                                                // dialog stays open so the user can correct it.
                                                refiundCustomDialog.dismiss()
                                            }

                                        }

                                    }
                                }
                            })


                            refiundCustomDialog.show()
                            // The keyboard request is delayed 300 ms so that it comes after
                            // show(). It runs on the Timer's own thread.
                            Timer().schedule(object : TimerTask() {
                                override fun run() {
                                    refiundCustomDialog.showKeyboard()
                                }
                            }, 300)
                        }

                    }

                })
    }

    private val printListener = object : PrintListener {
        override fun onSuccess(printResult: PrintResult) {
        }

        override fun onComplete() {
            // Any exception from hideLoading is printed and swallowed, so onComplete never throws
            // back into the printer callback.
            try {
                hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onError(throwable: Throwable) {
            // Swallowing an exception here lets the error still be logged and shown even if hiding
            // the loading view fails.
            try {
                hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Logger.d("****打印异常：" + throwable.message)
            showError("打印失败")
        }

    }

    /**
     * User type 1 checks settle passwords, 2 checks shop passwords, and any other type checks
     * cashier passwords. The other branch also runs when userProvider is null. Each stored value
     * is a comma-separated list of "id=..." entries. For example, with shop id 34, "12=x,34=y"
     * gives true.
     */
    private fun matchesStoredPassword(): Boolean = when (userProvider?.getUserType()) {
        1 -> {
            val settlePassword = PreferenceStore.instance.getString("settlePassword")
            val settleId = userProvider?.getSettle()?.getSettleID()
            if (settlePassword.isNullOrEmpty())
                false
            else
                StringListUtils.splitByComma(settlePassword).any {
                    // Only the text before the first "=" is compared, and an entry without "=" is
                    // compared whole. A null id becomes the text "null" through toString.
                    it.split("=")[0] == settleId.toString()
                }
        }
        2 -> {
            val shopPassword = PreferenceStore.instance.getString("shopPassword")
            val shopId = userProvider?.getShop()?.getShopID()
            if (shopPassword.isNullOrEmpty())
                false
            else
                StringListUtils.splitByComma(shopPassword).any {
                    it.split("=")[0] == shopId.toString()
                }
        }
        else -> {
            val cashierPassword = PreferenceStore.instance.getString("cashierPassword")
            val cashierId = userProvider?.getCasherInfo()?.getId()
            if (cashierPassword.isNullOrEmpty())
                false
            else
                StringListUtils.splitByComma(cashierPassword).any {
                    it.split("=")[0] == cashierId.toString()
                }
        }
    }

}
