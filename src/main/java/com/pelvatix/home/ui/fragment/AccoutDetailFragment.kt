/*
 * Shows the detail of one payment or refund transaction as a list of cards, lets the user start a
 * refund behind a security-code check and fingerprint or password verification, and prints
 * checkout or refund tickets on a POS printer. Launch arguments are read in handleArguments on
 * every resume, which fires presenter queries; the showPayTerminal reply feeds fillTerminalCards,
 * while the showTicketDetail and showTicketSettingDetail replies load the print setup JSON into
 * cursor and set autoPrint. A refund runs RefundDialog, then verification, then presenter.refund,
 * then showRefund and showRefundResult. That last step either finishes the activity or re-queries
 * the ticket with isPrinting set, so showTicketDetail prints it. Order matters: viewAction must
 * exist before cards are drawn, orderKey is set only once cards are drawn, and autoPrint stays 0
 * until the ticket settings arrive.
 */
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
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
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
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.ui.adapter.OrderInfoAdapter
import com.pelvatix.accout.ui.card.TerminalHeaderCard
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.mendianbao.v3.pos.PosManager
import kotlin.jvm.JvmField
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.format.FormatUtils
import android.content.Intent
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.accout.ui.card.RefundCard
import android.os.Environment
import cn.aigestudio.downloader.bizs.DLManager
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.home.BuildConfig
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject
import java.io.File
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The fragment is both the screen and the RefundView the presenter reports to. Most state below is
 * plain mutable fields that one callback writes and another reads, so the order in which presenter
 * replies arrive decides what is shown and what a refund sends.
 */
class AccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView {
    /**
     * Filled by ARouter's Autowired injection under this route name. Every read below goes through
     * ?., so a null provider gives a null user type. In that case password lookups and saves fall
     * to the cashier keys, getOperatorName returns an empty name and hasValidShopInfo returns
     * true.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Copy of payOrderInfo2, made only when flag is empty. Its payOrderNo, orderKey and
     * refundOrderKey are what handleArguments sends to the trade and ticket queries.
     */
    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    /**
     * Terminal shown on screen, set from showPayTerminal or directly from the PayTerminal
     * argument. Its ableRefundAmount is the upper bound handed to RefundDialog, and the refund
     * button does nothing while this is null.
     */
    var payTerminal: NewPayTerminal? = null //支付终端详情
    private var payTerminal2: NewPayTerminal? = null //支付终端详情
    private var passwordDialog: PasswordDialog? = null
    /**
     * Count of failed fingerprint attempts in the current verification. It is reset to 0 each time
     * fingerprint verification is about to start, and onFailed reads it to decide when to switch
     * to the password dialog.
     */
    private var failCount = 0
    /**
     * Order row passed as the pay_order_info argument. With flag empty it selects the current or
     * history branches in fillTerminalCards (history when endTime is set). Its transType decides
     * between the payment and refund layouts and feeds the result of canRefund.
     */
    private var payOrderInfo2: NewTradeListRes.PayOrderInfoList? = null
    /**
     * Terminal passed as the PayTerminal argument. When non-null the screen is treated as a refund
     * view: fillTerminalCards adds the refund title card and refund rows, and canRefund returns 0
     * unless endTime is set.
     */
    private var refundTerminal: NewPayTerminal? = null
    private var keyword: String? = null
    /**
     * Set true by fillTerminalCards whenever a refund amount section is built, and never cleared
     * in this class. It is passed to buildListCard as its isSticket argument.
     */
    private var hasRefund: Boolean = false
    /**
     * Single click action shared by the refund button card and every refund detail card. It is
     * created in initViews and dereferenced with !! in the card builders, so initViews must run
     * before fillTerminalCards.
     */
    private var viewAction: ViewAction? = null
    /**
     * Switch for showTicketDetail. When false, a reply is used to fetch the logo and print
     * settings; when true, the reply is printed as a refund ticket and the activity closes. Only
     * showRefundResult sets it.
     */
    private var isPrinting = false
    /**
     * Copy of the autoPrint value from the ticket settings, where 1 means print after a refund. It
     * stays 0 until showTicketSettingDetail runs, so a refund that finishes earlier skips
     * printing.
     */
    private var autoPrint: Int = 0
    /**
     * Holds the refund amount typed into RefundDialog, stored through setRefundAmount. Both refund
     * paths send it as the amount argument of presenter.refund.
     */
    private var aesKey = ""
    /**
     * Value of the refundInfo argument. In the PayTerminal path it is required when the terminal
     * has refundInfo, and it is sent as the third argument of the trade and ticket queries.
     */
    private var cashierName = ""
    /**
     * Value of the flag argument. Any non-empty value skips every payOrderInfo2 branch, both in
     * handleArguments and in fillTerminalCards.
     */
    private var flag = ""
    /**
     * Value of the originalOrder argument. A non-empty value marks the view as history: it selects
     * title card type 3, shows the order total as the amount and makes canRefund return 1.
     */
    var endTime = ""
    /**
     * Value of account_detail_flag, passed unchanged to OrderInfoAdapter and RefundCard.
     */
    var accountDetailFlag = ""
    /**
     * Order key of the shown order, filled in by fillTerminalCards from the order row or the
     * refund terminal. targetId reads it: the password dialogs will not submit while it is empty,
     * and the fingerprint path sends whatever it holds.
     */
    var orderKey = ""
    /**
     * Security-code state from showCodeCheck. 0 sends the user to the refund-notice route and 2
     * shows the frozen-password alert. 1 is the default, kept until the check returns, and leads
     * on to verification.
     */
    private var codeState: Int = 1
    /**
     * Print-setup JSON string from the ticket settings. When it is non-empty, the print code reads
     * its flags (isLogoPrinted, printNumber and so on); when it is empty, the fixed fallback
     * layouts are used.
     */
    var cursor: String = ""

    /**
     * initViews runs here rather than in onResume, so the header and viewAction exist before
     * handleArguments starts the queries whose replies build cards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    /**
     * Runs handleArguments on every resume, so returning to this screen repeats all queries and
     * the security-code check. fillTerminalCards empties the list before adding, so a repeated
     * reply replaces the cards.
     */
    override fun onResume() {
        super.onResume()
        handleArguments()
    }

    /**
     * Builds the component from the activity component and a new AccoutModule and hands this
     * fragment to showAccoutDetail. The presenter is only touched after that call.
     */
    override fun initInjector() {
        AccoutComponentImpl
                .builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showAccoutDetail(this)
        // Points the presenter back at this fragment, so the RefundView methods overridden here
        // (showPayTerminal, showRefund, showTicketDetail and the rest) can be delivered to it.
        presenter.view = this
    }

    /**
     * Stores the reply before drawing, so the refund button, which reads payTerminal, sees the
     * same terminal the cards show.
     */
    override fun showPayTerminal(result: NewPayTerminal) {
        payTerminal = result
        fillTerminalCards(result)
    }


    /**
     * Stores the typed amount in aesKey. getRefundAmount2 returns that same field, which the retry
     * path of showRefund checks and sends.
     */
    fun setRefundAmount(refundAmount: String) {
        this.aesKey = refundAmount
    }

    fun getRefundAmount2(): String {
        return this.aesKey
    }

    /**
     * Accessors used from the fingerprint callback, so the counter lives on the fragment rather
     * than inside the anonymous callback object.
     */
    fun setFailCount(m:Int) {
        this.failCount = m
    }

    fun getFailCount(): Int {
        return this.failCount
    }


    /**
     * Sets the header title and back button and builds viewAction, the click handler behind the
     * refund button. The handler validates the amount, then routes by codeState and device support
     * to the refund-notice screen, a frozen alert, fingerprint verification or the password
     * dialog.
     */
    private fun initViews() {
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_detial)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).getLeftView().setVisibility(View.VISIBLE)

        // Handler for every refund button. It reads payTerminal at click time, not at build time,
        // so it always uses the latest terminal from showPayTerminal or the arguments.
        viewAction = ViewAction(context!!)
                .setListener(object : OnActionClickListener {

                    override fun onActionClicked(view: View, card: Card) {

                        // Without a terminal, or when ableRefundAmount is missing, the click is
                        // ignored without any message.
                        if (payTerminal != null) {
                            if (!payTerminal!!.ableRefundAmount.isNullOrEmpty()) {
                                // The dialog gets ableRefundAmount. Its confirm callback returns
                                // the typed amount as feeNO and the upper bound as refundAmount.
                                val refundDialog = RefundDialog(context, payTerminal!!.ableRefundAmount)
                                refundDialog?.setListener(object : RefundDialog.OnRefundConfirmListener {
                                    override fun onConfirm(feeNO: String, refundAmount: String?) {
                                        // The typed amount is stored before validation, so even a
                                        // rejected value overwrites aesKey. Only input that passes
                                        // every check below reaches verification.
                                        setRefundAmount(feeNO)
                                        // Each failed check returns before the dismiss at the end
                                        // of onConfirm, so the dialog stays open for correction.
                                        if (feeNO.isNullOrEmpty()) {
                                            Toast.makeText(requireActivity(), "退款金额不能为空", Toast.LENGTH_SHORT).show()
                                            return
                                        } else if (refundAmount.isNullOrEmpty()) {
                                            // An empty upper bound is rejected with no message.
                                            return
                                        } else if (BigDecimal(feeNO) == BigDecimal("0") || BigDecimal(feeNO) == BigDecimal("0.0")
                                                || BigDecimal(feeNO) == BigDecimal("0.00")) {
                                            // The three zero spellings "0", "0.0" and "0.00" are
                                            // tested one by one because BigDecimal equality also
                                            // compares scale, so BigDecimal("0") is not equal to
                                            // BigDecimal("0.00").
                                            Toast.makeText(requireActivity(), "退款金额不能为0", Toast.LENGTH_SHORT).show()
                                            return
                                        } else if (BigDecimal(refundAmount).compareTo(BigDecimal(feeNO)) < 0) {
                                            // compareTo ignores scale. With bound "50.00" and
                                            // typed "60", the comparison is negative and this
                                            // message shows; typed "50" passes because the
                                            // comparison is 0.
                                            Toast.makeText(requireActivity(), "退款金额不能超过当前可退金额", Toast.LENGTH_SHORT).show()
                                            return
                                        } else {
                                            // codeState comes from showCodeCheck. Until that reply
                                            // arrives it keeps its default 1, and the refund goes
                                            // on to verification.
                                            if (codeState == 0) {
                                                // State 0 leaves this screen for the refund-notice
                                                // route with type 0 instead of refunding.
                                                ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type",0).navigation()
                                            } else if (codeState == 2){
                                                // State 2 shows a message that the security password
                                                // is frozen until early next morning. The only
                                                // button runs the no-op EmptyClickListener.
                                                val passwordAlterDialog: PasswordAlertDialog? = PasswordAlertDialog(context, "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。", null, getString(R.string.tv_cancel), EmptyClickListener.instance)
                                                passwordAlterDialog!!.show()
                                            } else {

                                                // Result of the cipher check below. True means the
                                                // system fingerprint set changed since the key was
                                                // made.
                                                var isfingerprinted = false
                                                val mFingerprintManagerCompat: FingerprintManagerCompat
                                                // Below Android M the fingerprint path is skipped
                                                // and the password dialog opens through the outer
                                                // else.
                                                if (AndrVersionUtil.isAboveAndrM()) {
                                                    mFingerprintManagerCompat = FingerprintManagerCompat.from(context!!)
                                                    // Any missing piece on the way to fingerprint
                                                    // verification falls back to showPasswordDialog: no
                                                    // hardware, no enrolled finger, no saved password
                                                    // for this account, or SDK below 23.
                                                    if (mFingerprintManagerCompat!!.isHardwareDetected()) {
                                                        if (!mFingerprintManagerCompat!!.hasEnrolledFingerprints()) {
                                                            showPasswordDialog()
                                                        } else {
                                                            // Starts the attempt count afresh for this
                                                            // verification.
                                                            setFailCount(0)
                                                            // Fingerprint success replays the saved password in
                                                            // requestAesPassword, so fingerprint is offered only
                                                            // when a saved entry exists for the current account.
                                                            val isPasswordOwner: Boolean = checkPasswordOwner()
                                                            if (isPasswordOwner) {
                                                                if (Build.VERSION.SDK_INT >= 23) {
                                                                    // The invalidated flag is set to false before
                                                                    // isFingerprintChanged is asked about the new
                                                                    // cipher, and set back to true only when that check
                                                                    // reports a change.
                                                                    val cipher = FingerprintCipherHelper.getInstance().createCipher()
                                                                    FingerprintCipherHelper.getInstance().setKeyInvalidated(activity as Context?, false)
                                                                    isfingerprinted = FingerprintCipherHelper.getInstance().isFingerprintChanged(cipher)
                                                                    // On a change, the saved passwords of every account
                                                                    // type are wiped. Later clicks then fail
                                                                    // checkPasswordOwner and go straight to the password
                                                                    // dialog until a password is saved again.
                                                                    if (isfingerprinted) {
                                                                        FingerprintCipherHelper.getInstance().setKeyInvalidated(activity as Context?, true)
                                                                        clearSavedPasswords()
                                                                        // Confirm opens the password dialog; cancel runs the
                                                                        // no-op SafePasswordClickListener.
                                                                        val alterDialog: PasswordAlertDialog? = PasswordAlertDialog(context, "您的系统指纹已变更，请至【安全密码】中重新开启。", "取消", "去开启")
                                                                        alterDialog!!.setConfirmListener(object : PasswordAlertDialog.ConfirmListener {
                                                                            override fun onClick3(view: View?) {
                                                                                showPasswordDialog()
                                                                            }
                                                                        })
                                                                        alterDialog!!.setCancelListener(SafePasswordClickListener.instance)
                                                                        alterDialog!!.show()
                                                                    } else {
                                                                        // Verification starts only while the fragment is
                                                                        // attached to an activity; otherwise the click ends
                                                                        // silently.
                                                                        val activity = activity
                                                                        if (activity != null) {
                                                                            (activity as Activity).let { activity ->
                                                                                FingerprintVerifyManager.Builder(activity)
                                                                                        .callback(object : FingerprintCallback {
                                                                                            // A matched fingerprint does not carry the password
                                                                                            // itself; requestAesPassword looks up the saved one
                                                                                            // and submits the refund.
                                                                                            override fun onSucceeded() {
                                                                                                //校验成功后获取AESKey
                                                                                                requestAesPassword()
                                                                                            }

                                                                                            // The check runs before the increment. Starting from
                                                                                            // 0, failures one to four see counts 0 to 3 and do
                                                                                            // nothing. The fifth sees 4, so it opens the
                                                                                            // password dialog and dismisses the fingerprint
                                                                                            // dialog.
                                                                                            override fun onFailed(fragment: DialogFragment) {
                                                                                                if (getFailCount() > 3) {
                                                                                                    showPasswordDialog()
                                                                                                    fragment?.dismiss()
                                                                                                }
                                                                                                setFailCount(getFailCount() + 1)
                                                                                            }

                                                                                            // The use-password button, made visible by
                                                                                            // usepwdVisible(true), switches to the password
                                                                                            // dialog.
                                                                                            override fun onUsepwd() {
                                                                                                showPasswordDialog()
                                                                                            }

                                                                                            override fun onCancel() {
                                                                                            }

                                                                                            override fun onNoneEnrolled() {
                                                                                            }

                                                                                            // When the hardware reports unavailable, only a
                                                                                            // toast appears; no password fallback is opened
                                                                                            // here.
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
                                        // Reached only when validation passed, because each
                                        // rejection returned earlier.
                                        refundDialog?.dismiss()
                                    }
                                })
                                // The keyboard is requested 300 ms after show through
                                // HideDialogTask, which cancels its own Timer after one run.
                                refundDialog?.show()
                                val timer = Timer()
                                timer.schedule(HideDialogTask(refundDialog, timer), 300)
                            }
                        }
                    }
                })
    }

    /**
     * Empties the saved "id=password" lists of all three account types at once. It is called only
     * when the system fingerprint set has changed.
     */
    private fun clearSavedPasswords() {
        PreferenceStore.putString("settlePassword","")
        PreferenceStore.putString("shopPassword","")
        PreferenceStore.putString("cashierPassword","")
    }

    // Checks whether a saved password entry belongs to the current settle (user type 1), shop (2) or cashier
    private fun checkPasswordOwner(): Boolean {
        var password: String? = null
        var ownerId: Number? = null
        val userType: Int? = userProvider?.getUserType()
        // A user type of 1 reads settle passwords and ids, 2 reads shop ones, and any other value,
        // including a null provider, reads cashier ones.
        if (userType != null && userType==1) {
            password = PreferenceStore.getString("settlePassword")
            ownerId = userProvider?.getSettle()?.settleID
            if (password.isNullOrEmpty()) {
                return false
            } else {
                // Entries are "id=password", and the text before the first "=" is compared with
                // the id's toString. With "101=x,205=y" stored and settleID 205, the second entry
                // matches and true is returned.
                for (item in StringListUtils.splitByComma(password)) {
                    if (item.split("=")[0] == ownerId.toString()) {
                        return true
                    }
                }
            }
            return false
        } else {
            // Type 2 uses the shop list and shopID. Any other value, including 3 or null, uses the
            // cashier list and cashier id; a null id is compared as the text "null".
            password = PreferenceStore.getString(if (userType == 2) "shopPassword" else "cashierPassword")
            ownerId = if (userType == 2) userProvider?.getShop()?.shopID else userProvider?.getCasherInfo()?.id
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

    /**
     * Shared listener for every print call. The completion and error paths both hide the loading
     * indicator that the reprint button shows. Exceptions from hideLoading are caught and printed,
     * so the error message is still shown.
     */
    private val printCallback = object : PrintListener {

        override fun onComplete() {
            try {
                hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onSuccess(result: PrintResult) {
        }

        // A print failure is logged with the throwable's message and reported through showError.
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




    /**
     * Fingerprint-success path of the refund. It picks the saved password for the current account,
     * encrypts it with the stored access token and calls presenter.refund with true and 2 as the
     * last two arguments, where the password dialog sends false and 1.
     */
    private fun requestAesPassword() {

        val cashierId: Number?
        var password = ""
        val data = userProvider
        val userType = data?.userType

        // Saved passwords are "id=password" entries; take the one stored for the current account
        if (userType == 1) {
            // forEach does not stop at a match, so the last entry for the id wins: with
            // "9=old,7=a,9=new" stored and id 9, the password is "new".
            val pass = PreferenceStore.getString("settlePassword")
            cashierId = data?.settle?.settleID
            if (!pass.isNullOrEmpty()) {
                val passStr = StringListUtils.splitByComma(pass) as ArrayList<String>
                passStr.forEach {
                    val id = it.split("=")
                    if (id[0] == cashierId.toString()) {
                        password = it.split("=")[1]
                    }
                }
            }
        } else if (userType == 2) {
            val pass = PreferenceStore.getString("shopPassword")
            cashierId = data?.shop?.shopID
            if (!pass.isNullOrEmpty()) {
                val passStr = StringListUtils.splitByComma(pass) as ArrayList<String>
                passStr.forEach {
                    val id = it.split("=")
                    if (id[0] == cashierId.toString()) {
                        password = it.split("=")[1]
                    }
                }
            }
        } else {
            val pass = PreferenceStore.getString("cashierPassword")
            cashierId = data?.casherInfo?.id
            if (!pass.isNullOrEmpty()) {
                val passStr = StringListUtils.splitByComma(pass) as ArrayList<String>
                passStr.forEach {
                    val id = it.split("=")
                    if (id[0] == cashierId.toString()) {
                        password = it.split("=")[1]
                    }
                }
            }
        }

        // Without an access token, or when encryption returns nothing, no request is made and the
        // user sees no message.
        val accessToken = PreferenceStore.getString("accessToken")
        if (!accessToken.isNullOrEmpty()) {
            val str = accessToken!!
            val encryption = EncryptionUtils.aesEncrypt(password, str)
            if (!encryption.isNullOrEmpty()) {
                val str1 = encryption!!
                // Arguments are orderKey, the encrypted password and the typed amount held in
                // aesKey, followed by true and 2.
                presenter.refund(orderKey, str1, aesKey!!, true, 2)
            }
        }
    }

    /**
     * Opens a fresh password dialog whose input submits the refund. A dialog still showing from an
     * earlier call is dismissed first, so only one is on screen.
     */
    private fun showPasswordDialog() {

        if (passwordDialog != null) {
            if (passwordDialog!!.isShowing) {
                passwordDialog!!.dismiss()
            }
        }

        passwordDialog = PasswordDialog(context)

        passwordDialog?.setInputListener(object : PasswordDialog.PasswordInputListener {

            // The typed password is encrypted with the stored access token and sent with the order
            // key, the amount in aesKey, false and 1. It is not saved here.
            override fun onPasswordInput(password: String) {
                // While targetId (orderKey) is empty, the input is ignored and the dialog stays
                // open. Otherwise the dialog is dismissed after the attempt, even when no request
                // could be built.
                if (!targetId.isNullOrEmpty()) {
                    val accessToken = PreferenceStore.getString("accessToken")

                    if (!accessToken.isNullOrEmpty()) {
                        val str = accessToken!!
                        val encryption = EncryptionUtils.aesEncrypt(password, str)
                        if (!encryption.isNullOrEmpty()) {
                            val str1 = encryption!!
                            presenter.refund(targetId, str1, aesKey, false, 1)
                        }
                    }
                    passwordDialog?.dismiss()
                }
            }
        })

        passwordDialog?.show()
    }

    /**
     * Reads the launch arguments and starts queries for one of two sources: an order row
     * (pay_order_info) or a terminal (PayTerminal), or both when both are present. Each source
     * chooses queryTradeDetail or queryTradeDetailV2 through hasValidShopInfo, and adds
     * queryTicketDetail only when PosManager reports ready. The security-code check is sent
     * whenever arguments exist.
     */
    fun handleArguments(){
        val arguments = arguments

        if (arguments != null) {

            // Fields are overwritten only when their argument is present; otherwise the value from
            // an earlier resume is kept.
            if (arguments.getSerializable("pay_order_info") != null) {
                payOrderInfo2 =
                        arguments.getSerializable("pay_order_info") as NewTradeListRes.PayOrderInfoList
            }

            if (arguments.getSerializable("PayTerminal") != null) {
                refundTerminal = arguments.getSerializable("PayTerminal") as NewPayTerminal
            }

            // refundInfo is taken whenever it is non-null, while flag, originalOrder and
            // account_detail_flag are taken only when non-empty.
            if (arguments.getString("refundInfo") != null) {
                cashierName = arguments.getString("refundInfo")
            }
            if (!arguments.getString("flag").isNullOrEmpty()) {
                flag = arguments.getString("flag")
            }
            if (!arguments.getString("originalOrder").isNullOrEmpty()) {
                endTime = arguments.getString("originalOrder")
            }
            if (!arguments.getString("account_detail_flag").isNullOrEmpty()) {
                accountDetailFlag = arguments.getString("account_detail_flag")
            }

            // Order-row source, used only when flag is empty.
            if (payOrderInfo2 != null) {
                if ((flag.isNullOrEmpty()) && payOrderInfo2 is NewTradeListRes.PayOrderInfoList) {
                    payOrderInfo = payOrderInfo2

                    if (payOrderInfo != null) {

                        if (endTime.isNullOrEmpty()) {

                            val transType = payOrderInfo?.transType

                            // A current refund row sends its refundOrderKey as the third query
                            // argument; a current payment row and any history row send null there.
                            // The "REFUND" match ignores case.
                            if (transType!!.contains("REFUND", true)) {
                                // hasValidShopInfo is true for every user type except 1, where it
                                // depends on the shop_Info preference. False selects the V2 trade
                                // query.
                                if (hasValidShopInfo()) {
                                    presenter.queryTradeDetail(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, payOrderInfo?.refundOrderKey)
                                } else {
                                    presenter.queryTradeDetailV2(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, payOrderInfo?.refundOrderKey)
                                }

                                // The ticket detail reply is what leads to queryTicketSetting. So
                                // when PosManager is not ready, this fragment never requests the
                                // print settings and autoPrint stays 0.
                                if (PosManager.getInstance().isReady()) {
                                    presenter.queryTicketDetail(payOrderInfo?.orderKey, payOrderInfo?.payOrderNo, payOrderInfo?.refundOrderKey)
                                }
                            } else {
                                if (hasValidShopInfo()) {
                                    presenter.queryTradeDetail(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                                } else {
                                    presenter.queryTradeDetailV2(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                                }

                                if (PosManager.getInstance().isReady()) {
                                    presenter.queryTicketDetail(payOrderInfo?.orderKey, payOrderInfo?.payOrderNo, null)
                                }
                            }
                        } else {

                            // History rows query by pay order number and order key only.
                            if (hasValidShopInfo()) {
                                presenter.queryTradeDetail(payOrderInfo?.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                            } else {
                                presenter.queryTradeDetailV2(payOrderInfo?.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                            }

                            if (PosManager.getInstance().isReady()) {
                                presenter.queryTicketDetail(payOrderInfo?.orderKey, payOrderInfo?.payOrderNo, null)
                            }

                        }
                    }
                }
            }

            // Terminal source. payTerminal is set at once, before any reply arrives.
            if (refundTerminal != null && refundTerminal is NewPayTerminal) {
                payTerminal = refundTerminal

                // Inside apply, refundInfo, payOrderKey and orderKey are the terminal's own
                // properties; the fragment's orderKey is not touched here.
                payTerminal?.apply {
                    // A terminal with refundInfo needs payOrderKey, orderKey and a non-empty
                    // cashierName; without refundInfo, only the two keys are needed. Any missing
                    // value shows a parameter-error toast and sends no query.
                    if (refundInfo != null) {
                        if (payOrderKey != null && orderKey != null) {
                            if (!cashierName.isNullOrEmpty()) {

                                if (hasValidShopInfo()) {
                                    presenter.queryTradeDetail(payOrderKey!!, orderKey!!, cashierName!!)
                                } else {
                                    presenter.queryTradeDetailV2(payOrderKey!!, orderKey!!, cashierName!!)
                                }

                                if (PosManager.getInstance().isReady()) {
                                    presenter.queryTicketDetail(orderKey, payOrderKey, cashierName)
                                }
                            }else {
                                Toast.makeText(requireActivity(),"参数异常",Toast.LENGTH_SHORT).show()
                            }
                        }
                        else {
                            Toast.makeText(requireActivity(),"参数异常",Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (payOrderKey != null && orderKey != null) {

                            if (hasValidShopInfo()) {
                                presenter.queryTradeDetail(payOrderKey!!, orderKey!!, null)
                            } else {
                                presenter.queryTradeDetailV2(payOrderKey!!, orderKey!!, null)
                            }


                            if (PosManager.getInstance().isReady()) {
                                presenter.queryTicketDetail(orderKey, payOrderKey, null)
                            }
                        }
                        else {
                            Toast.makeText(requireActivity(),"参数异常",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            // Sent on every resume that has arguments, so codeState is refreshed each time the
            // screen returns.
            presenter.checkSecurityCode()
        }
    }

    /**
     * Title card. fillTerminalCards passes source type 1 for a current order row (with its
     * transType), 2 for a refund terminal and 3 for history.
     */
    private fun buildTitleCard(terminal: NewPayTerminal, sourceType: Int, trade_type:String?): Card {

        return Card.Builder(context!!)
                .withProvider(TerminalHeaderCard(terminal, sourceType, trade_type))
                .setLayout(R.layout.card_accout_detail_title)
                .endConfig()
                .build()
    }

    /**
     * Wraps the label/value rows in a list card backed by OrderInfoAdapter. fillTerminalCards
     * passes the original pay order number as keyword and hasRefund as isSticket.
     */
    private fun buildListCard(payOrderInfo: NewTradeListRes.PayOrderInfoList?, keyword: String, data: NewPayTerminal, isSticket: Boolean, list: MutableList<ItemMap>): Card {

        val adapter = OrderInfoAdapter(context!!, payOrderInfo, keyword, isSticket, data, list, R.layout.card_common_item,
                accountDetailFlag, activity)

        return Card.Builder(context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_common_list)
                .setTitleColor(R.color.text_light_dark)
                .setAdapter(adapter)
                .endConfig()
                .build()
    }

    /**
     * Read-only alias of orderKey, used by the password flows.
     */
    val targetId: String
        get() = orderKey

    /**
     * Rebuilds every card from one terminal reply. Title cards come first, then one list card with
     * rows in this order: seller, transaction type, deal type, payment method, amount, status,
     * order numbers, time, cashier, POS, remark, refund cashier, refund POS and refund order
     * number. Refund detail cards and the refund button follow. In most sections the order-row
     * branch (payOrderInfo2 with empty flag) runs first and the refund-terminal branch second, and
     * both can add rows.
     */
    private fun fillTerminalCards(terminal: NewPayTerminal?) {
        val mMaterialListView = requireView().findViewById<MaterialListView>(R.id.mMaterialListView)
        //防止双倍数据
        mMaterialListView.adapter.clearAll()
        var detail = payOrderInfo2
        if (terminal != null) {
            val cards = ArrayList<Card>()
            // A history view gets the type-3 title and a current order row with empty flag gets
            // type 1. A refund terminal adds type 2 in either case, so a screen given both sources
            // shows two titles.
            if (!endTime.isNullOrEmpty()) {  //历史数据
                cards.add(buildTitleCard(terminal, 3, ""))//付款
            } else {  //当前数据
                if (detail != null) {  //订单的交易详情数据
                    if (flag.isNullOrEmpty()) {
                        cards.add(buildTitleCard(terminal, 1, detail.transType))
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                cards.add(buildTitleCard(terminal, 2, ""))
            }
            // 初始化商户信息列表
            val items = ArrayList<ItemMap>()
            // The seller row is omitted when the terminal has no seller name.
            val sellerName = terminal.sellerName
            if (sellerName?.isNotEmpty() == true) {
                items.add(ItemMap(getString(R.string.tv_deal_shop_name), sellerName))
            }

            //交易类型
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) { //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款
                            items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
                        } else {   //付款
                            items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
                        }
                    } else {   //历史数据，付款
                        items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                items.add(ItemMap(getString(R.string.tv_trans_type_name), ""))
            }

            //交易类型
            val outTradeType = terminal.outTradeType
            if (outTradeType?.isNotEmpty() == true) {
                keyword = terminal.outTradeType
                var type = when (terminal.outTradeType) {
                    "QUICK_PASS_ORDER" -> ""   //快捷
                    "" -> ""   //点餐入口
                    "ORDER" -> ""   //普通馆
                    "QUICK_WALLET_BOX" -> ""   //快捷
                    else -> ""
                }
                items.add(ItemMap(getString(R.string.tv_deal_type_name), type))
            }

            //支付方式
            val payMethodName = terminal.payMethodName
            // payMethodName from the terminal wins. Only when it is missing is a name derived from
            // payWayType, using the same rules as getPayWayText.
            if (payMethodName?.isNotEmpty() == true) {
                items.add(ItemMap(getString(R.string.tv_title_pay_method), payMethodName))
            } else {
                val payWayType: String? = terminal.payWayType
                if (payWayType?.isNotEmpty() == true) {
                    // The first match wins and matching ignores case. A type containing "BANKCARD"
                    // gives tv_pay_way_shortcut, one containing "CCBCHINA" gives
                    // tv_pay_way_unionpay, and a type matching none of the words gives
                    // tv_pay_way_other.
                    val zhiFuBaoOrWeChat =
                        if (payWayType.contains("WEIXIN", ignoreCase = true)) {
                            context!!.getString(R.string.tv_pay_way_weixin)
                        } else if (payWayType.contains("ALIPAY", ignoreCase = true)) {
                            context!!.getString(R.string.tv_pay_way_zhifubao)
                        } else if (payWayType.contains("BANKCARD", ignoreCase = true)) {
                            context!!.getString(R.string.tv_pay_way_shortcut)
                        } else if (payWayType.contains("UNION", ignoreCase = true)
                            || payWayType.contains("CMBCHINA", ignoreCase = true)
                            || payWayType.contains("CCBCHINA", ignoreCase = true)
                        ) {
                            context!!.getString(R.string.tv_pay_way_unionpay)
                        } else {
                            context!!.getString(R.string.tv_pay_way_other)
                        }
                    if (zhiFuBaoOrWeChat.isNotEmpty()) {
                        items.add(ItemMap(getString(R.string.tv_title_pay_method), zhiFuBaoOrWeChat))
                    }
                }
            }

            //实收、退款金额
            var refundMoneyItemMap: ItemMap? = null
            // Amount section. A current refund row shows the refund amount, from the first
            // refundInfo entry when that list exists and from terminal.refundAmount otherwise. A
            // current payment row or a history row shows orderTotal. A missing amount still adds
            // the row.
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款

                            hasRefund=true

                            if (terminal.refundInfo != null) { //退款信息    退款金额
                                val refundInfoDetails = terminal.refundInfo

                                // Only the first refundInfo entry supplies the amount; every entry
                                // gets its own refund detail card further down.
                                if (refundInfoDetails!![0] != null) {
                                    val refundAmount = refundInfoDetails[0].refundAmount
                                    if (refundAmount?.isNotEmpty() == true) {
                                        // Amounts of at least 1 go through formatMoneyTwoDecimals
                                        // and smaller ones through formatMoney. "12.5" compares as
                                        // 1 against 1 and takes the two-decimal formatter; "0.5"
                                        // compares as -1 and takes formatMoney.
                                        val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                        } else {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                        }
                                        refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                        items.add(refundMoneyItemMap)
                                    } else {
                                        refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_refund_unit), FormatUtils.formatMoney(""))
                                        items.add(refundMoneyItemMap)
                                    }
                                } else {  //退款金额
                                    val refundAmount = terminal.refundAmount
                                    if (refundAmount?.isNotEmpty() == true) {
                                        val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                        } else {
                                            context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                        }
                                        refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                        items.add(refundMoneyItemMap)
                                    } else {
                                        refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_refund_unit), FormatUtils.formatMoney(""))
                                        items.add(refundMoneyItemMap)
                                    }
                                }
                            } else {  //退款金额
                                val refundAmount = terminal.refundAmount
                                if (refundAmount?.isNotEmpty() == true) {
                                    val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                    } else {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                    }
                                    refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                    items.add(refundMoneyItemMap)
                                } else {
                                    refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_refund_unit), FormatUtils.formatMoney(""))
                                    items.add(refundMoneyItemMap)
                                }
                            }


                        } else {   //付款
                            // Payment rows show the order total, labelled with tv_deal_unit
                            // instead of tv_refund_unit.
                            val orderTotal = terminal.orderTotal
                            if (orderTotal?.isNotEmpty() == true) {
                                val dealMoney = if (BigDecimal(orderTotal).compareTo(BigDecimal("1")) >= 0) {
                                    context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoneyTwoDecimals(orderTotal)
                                } else {
                                    context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoney(orderTotal)
                                }
                                refundMoneyItemMap = ItemMap(dealMoney.first, dealMoney.second)
                                items.add(refundMoneyItemMap)
                            } else {
                                refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_deal_unit), FormatUtils.formatMoney(""))
                                items.add(refundMoneyItemMap)
                            }
                        }
                    } else {  //历史
                        val orderTotal = terminal.orderTotal
                        if (orderTotal?.isNotEmpty() == true) {
                            val dealMoney = if (BigDecimal(orderTotal).compareTo(BigDecimal("1")) >= 0) {
                                context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoneyTwoDecimals(orderTotal)
                            } else {
                                context!!.getString(R.string.tv_deal_unit) to FormatUtils.formatMoney(orderTotal)
                            }
                            refundMoneyItemMap = ItemMap(dealMoney.first, dealMoney.second)
                            items.add(refundMoneyItemMap)
                        } else {
                            refundMoneyItemMap = ItemMap(context!!.getString(R.string.tv_deal_unit), FormatUtils.formatMoney(""))
                            items.add(refundMoneyItemMap)
                        }
                    }
                }
            }
            // Refund-terminal amount section, run in addition to the order-row section above.
            if (refundTerminal != null) {   //退款
                hasRefund=true

                //退款信息
                if (terminal.refundInfo != null) { //退款信息    退款金额
                    val refundInfoDetails = terminal.refundInfo

                    if (refundInfoDetails!![0] != null) {
                        if (refundInfoDetails[0].refundAmount != null) {
                            val refundAmount = refundInfoDetails[0].refundAmount

                            // In this branch, a refundInfo amount adds a row only when it is at
                            // least 1, so "0.50" adds no amount row. The terminal-level
                            // refundAmount below has no such limit.
                            if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                if (refundAmount?.isNotEmpty() == true) {
                                    val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                                    } else {
                                        context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                                    }
                                    refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                                    items.add(refundMoneyItemMap)
                                }
                            }
                        }
                    }
                } else {  //退款金额
                    val refundAmount = terminal.refundAmount

                    if (refundAmount != null) {
                        if (refundAmount?.isNotEmpty() == true) {
                            val refundMoney = if (BigDecimal(refundAmount).compareTo(BigDecimal("1")) >= 0) {
                                context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoneyTwoDecimals(refundAmount)
                            } else {
                                context!!.getString(R.string.tv_refund_unit) to FormatUtils.formatMoney(refundAmount)
                            }
                            refundMoneyItemMap = ItemMap(refundMoney.first, refundMoney.second)
                            items.add(refundMoneyItemMap)
                        }
                    }
                }
            }

            //退款状态
            detail = payOrderInfo2
            // Status section. Refund rows take refundStatus from the first refundInfo entry or
            // from the terminal, and payment and history rows take payStatus. "SUCCESS" is tested
            // before "FAILURE", ignoring case.
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {

                            if (terminal.refundInfo != null) { //退款信息    退款状态
                                val refundInfoDetails = terminal.refundInfo
                                if (refundInfoDetails!![0] != null) {
                                    val refundStatus = refundInfoDetails[0].refundStatus
                                    if (refundStatus != null) {
                                        var refundStatusStrValue = ""
                                        when {
                                            refundStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                            refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                            refundStatus.contains("", true) -> refundStatusStrValue = ""
                                        }
                                        items.add(ItemMap("", refundStatusStrValue))
                                    }
                                }
                            } else {  //退款状态
                                val refundStatus = terminal.refundStatus
                                if (refundStatus != null) {
                                    var refundStatusStrValue = ""
                                    when {
                                        refundStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                        refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                        refundStatus.contains("", true) -> refundStatusStrValue = ""
                                    }
                                    items.add(ItemMap("", refundStatusStrValue))
                                }
                            }
                        } else {   //付款
                            val payStatus = terminal.payStatus
                            if (payStatus != null) {
                                var refundStatusStrValue = ""
                                when {
                                    payStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                    payStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                    payStatus.contains("", true) -> refundStatusStrValue = ""
                                }
                                items.add(ItemMap("", refundStatusStrValue))
                            }
                        }
                    } else {   //历史
                        val payStatus = terminal.payStatus
                        if (payStatus != null) {
                            var refundStatusStrValue = ""
                            when {
                                payStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                payStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                payStatus.contains("", true) -> refundStatusStrValue = ""
                            }
                            items.add(ItemMap("", refundStatusStrValue))
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                //退款状态
                if (terminal.refundInfo != null) { //退款信息    退款状态
                    val refundInfoDetails = terminal.refundInfo
                    if (refundInfoDetails!![0] != null) {
                        if (refundInfoDetails[0].refundStatus != null) {
                            val refundStatus = refundInfoDetails[0].refundStatus

                            var refundStatusStrValue = ""
                            when {
                                refundStatus!!.contains("SUCCESS", true) -> refundStatusStrValue = ""
                                refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                                refundStatus.contains("", true) -> refundStatusStrValue = ""
                            }
                            items.add(ItemMap("", refundStatusStrValue))
                        }
                    }
                } else {  //退款状态
                    val refundStatus = terminal.refundStatus
                    if (refundStatus != null) {
                        var refundStatusStrValue = ""
                        when {
                            refundStatus.contains("SUCCESS", true) -> refundStatusStrValue = ""
                            refundStatus.contains("FAILURE", true) -> refundStatusStrValue = ""
                            refundStatus.contains("", true) -> refundStatusStrValue = ""
                        }
                        items.add(ItemMap("", refundStatusStrValue))
                    }
                }
            }

            //订单编号
            var oldPayOrderNo = ""
            // Order-number section. Besides adding rows, this is where orderKey gets its value,
            // and, for refund views, where oldPayOrderNo (later passed to the list card) is set. A
            // refund row labels its numbers as the original pay and consumption orders; payment
            // and history rows use the plain labels.
            detail = payOrderInfo2
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {
                            val orderNoPay: String? = detail.payOrderNo
                            if (orderNoPay?.isNotEmpty() == true) {
                                oldPayOrderNo = orderNoPay
                                items.add(ItemMap(getString(R.string.tv_old_order_pay), orderNoPay))
                            }
                            val orderNoOut: String? = detail.orderKey
                            if (orderNoOut?.isNotEmpty() == true) {
                                orderKey = orderNoOut
                                items.add(ItemMap(getString(R.string.tv_old_consume_order_pay), orderNoOut))
                            }

                        } else {
                            val orderNoPay: String? = detail.payOrderNo
                            if (orderNoPay?.isNotEmpty() == true) {
                                items.add(ItemMap(getString(R.string.tv_order_pay), orderNoPay))
                            }
                            val orderNoOut: String? = detail.orderKey
                            if (orderNoOut?.isNotEmpty() == true) {
                                orderKey = orderNoOut
                                items.add(ItemMap(getString(R.string.tv_order_number), orderNoOut))
                            }
                        }
                    } else { //历史数据，付款单
                        val orderNoPay: String? = detail.payOrderNo
                        if (orderNoPay?.isNotEmpty() == true) {
                            items.add(ItemMap(getString(R.string.tv_order_pay), orderNoPay))
                        }
                        val orderNoOut: String? = detail.orderKey
                        if (orderNoOut?.isNotEmpty() == true) {
                            orderKey = orderNoOut
                            items.add(ItemMap(getString(R.string.tv_order_number), orderNoOut))
                        }
                    }
                }
            }
            // The refund terminal runs after the order row, so when both are present its
            // payOrderNo and orderKey overwrite the values set above.
            if (refundTerminal != null) {   //退款，两个订单编号
                val orderNoPay: String? = terminal.payOrderNo
                if (orderNoPay?.isNotEmpty() == true) {
                    oldPayOrderNo = orderNoPay
                    items.add(ItemMap(getString(R.string.tv_old_order_pay), orderNoPay))
                }
                val orderNoOut: String? = terminal.orderKey
                if (orderNoOut?.isNotEmpty() == true) {
                    orderKey = orderNoOut
                    items.add(ItemMap(getString(R.string.tv_old_consume_order_pay), orderNoOut))
                }
            }

            //订单、退款时间
            detail = payOrderInfo2
            // Time section. Times are parsed to milliseconds and shown as "yyyy-MM-dd HH:mm", so a
            // refund at 14:05:33 appears as 14:05.
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款
                            if (terminal.refundInfo != null) { //退款信息
                                val refundInfoDetails = terminal.refundInfo

                                if (refundInfoDetails!![0] != null) {
                                    if (refundInfoDetails[0].refundTime != null) {
                                        val refundTime = refundInfoDetails[0].refundTime

                                        val orderRefundTime = getString(R.string.tv_order_refund_time)
                                        val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                                        items.add(ItemMap(orderRefundTime, refundTimeFormat))
                                    }
                                }
                            } else {  //退款信息
                                val refundTime = terminal.refundTime
                                if (refundTime != null) {

                                    val orderRefundTime = getString(R.string.tv_order_refund_time)
                                    val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                                    items.add(ItemMap(orderRefundTime, refundTimeFormat))
                                }
                            }
                        } else {   //付款
                            val orderTime = terminal.orderTime
                            if (orderTime != null) {
                                val orderDealTime = getString(R.string.tv_order_deal_time)
                                val orderTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(orderTime), "yyyy-MM-dd HH:mm")
                                items.add(ItemMap(orderDealTime, orderTimeFormat))
                            }
                        }
                    } else {    //历史
                        val orderTime = terminal.orderTime
                        if (orderTime != null) {
                            val orderDealTime = getString(R.string.tv_order_deal_time)
                            val orderTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(orderTime), "yyyy-MM-dd HH:mm")
                            items.add(ItemMap(orderDealTime, orderTimeFormat))
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                //退款信息
                if (terminal.refundInfo != null) { //退款信息
                    val refundInfoDetails = terminal.refundInfo

                    if (refundInfoDetails!![0] != null) {
                        if (refundInfoDetails[0].refundTime != null) {
                            val refundTime = refundInfoDetails[0].refundTime
                            val orderRefundTime = getString(R.string.tv_order_refund_time)
                            val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                            items.add(ItemMap(orderRefundTime, refundTimeFormat))
                        }
                    }
                } else {  //退款信息
                    val refundTime = terminal.refundTime
                    if (refundTime != null) {

                        val orderRefundTime = getString(R.string.tv_order_refund_time)
                        val refundTimeFormat = FormatUtils.formatTimestampMillis(FormatUtils.parseDateToMillis(refundTime), "yyyy-MM-dd HH:mm")
                        items.add(ItemMap(orderRefundTime, refundTimeFormat))
                    }
                }
            }

            //收银员、机具、备注
            val casherName = terminal.casherName
            // Cashier row: the name alone, or the name with the contact number in brackets.
            if (casherName?.isNotEmpty() == true) {
                val casherContact = terminal.casherMobile
                if (casherContact?.isNotEmpty() == true) {  //有收银员手机号
                    //当收款电话大于10位时，做截取电话
                    if (casherContact.length > 10) {
                        // Numbers longer than 10 characters keep the first 3 and characters 8 to
                        // 11, with four stars between: "12345678901" becomes "123****8901".
                        // Shorter numbers are shown whole.
                        val phone = StringBuilder(casherContact.substring(0, 3)).append("****").append(casherContact.substring(7, 11)).toString()

                        items.add(ItemMap(getString(R.string.tv_account_detail_cashier_name), terminal.casherName + "(" + phone + ")"))
                    } else {
                        items.add(ItemMap(getString(R.string.tv_account_detail_cashier_name), terminal.casherName + "(" + terminal.casherMobile + ")"))
                    }
                } else {
                    items.add(ItemMap(getString(R.string.tv_account_detail_cashier_name), casherName))
                }
            }

            // A POS row is added whenever paymentPos is set, for every view type.
            val paymentPos: String? = terminal.paymentPos
            if (paymentPos?.isNotEmpty() == true) {
                items.add(ItemMap("", paymentPos))
            }

            val payRemark: String? = terminal.payRemark
            if (payRemark?.isNotEmpty() == true) {
                items.add(ItemMap(getString(R.string.tv_account_detail_remark), payRemark))
            }

            //退款收银员
            detail = payOrderInfo2
            // Refund cashier for a current refund row, with the contact number shortened by the
            // same rule as the cashier's.
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {  //退款
                            val refundCasherName = terminal.refundCasherName
                            if (refundCasherName?.isNotEmpty() == true) {  //退款姓名
                                val refundContact = terminal.refundCasherMobile
                                if (refundContact?.isNotEmpty() == true) {  //有退款收银员手机号   //当收款电话大于10位时，做截取电话
                                    if (refundContact.length > 10) {
                                        val phone = StringBuilder(refundContact.substring(0, 3)).append("****").append(refundContact.substring(7, 11)).toString()

                                        items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + phone + ")"))
                                    } else {
                                        items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"))
                                    }
                                } else {
                                    items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), refundCasherName))
                                }
                            }
                        }
                    }
                }
            }
            // Refund cashier for a refund terminal, added even when the order-row branch above
            // already added one.
            if (refundTerminal != null) {   //退款
                val refundCasherName = terminal.refundCasherName
                if (refundCasherName?.isNotEmpty() == true) {  //退款姓名
                    val refundContact = terminal.refundCasherMobile
                    if (refundContact?.isNotEmpty() == true) {  //有退款收银员手机号   //当收款电话大于10位时，做截取电话
                        if (refundContact.length > 10) {
                            val phone = StringBuilder(refundContact.substring(0, 3)).append("****").append(refundContact.substring(7, 11)).toString()

                            items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + phone + ")"))
                        } else {
                            items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"))
                        }
                    } else {
                        items.add(ItemMap(getString(R.string.tv_account_detail_refund_name), refundCasherName))
                    }
                }
            }

            //退款机具
            detail = payOrderInfo2
            // Refund POS rows, from the same two sources in the same order.
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("REFUND", true)) {   //退款
                            val refundPos = terminal.refundPos
                            if (refundPos?.isNotEmpty() == true) {
                                items.add(ItemMap("", refundPos))
                            }
                        }
                    }
                }
            }
            if (refundTerminal != null) {   //退款
                val refundPos = terminal.refundPos
                if (refundPos?.isNotEmpty() == true) {
                    items.add(ItemMap("", refundPos))
                }
            }


            //退款单据号
            if (canRefund()==0){
                // The refund order number is added only when canRefund() is 0, that is, for a
                // refund view; sale and history views omit it.
                val refundNemberId=   terminal.refundOrderKey
                if (refundNemberId?.isNotEmpty() == true) {
                    items.add(ItemMap(getString(R.string.tv_account_detail_refund_order_num), refundNemberId))
                }
            }
            // The list card is built with detail, the order row, which is null for a screen opened
            // with only a refund terminal.
            cards.add(buildListCard(detail, oldPayOrderNo, terminal, hasRefund ,items))
            // Refund detail cards follow the list card, one per refundInfo entry, with the entry's
            // position passed as the index (0, 1, ...). They appear for history views and for
            // current non-refund rows, not for current refund rows.
            if (!endTime.isNullOrEmpty()) {  //历史数据
                //退款信息
                if (terminal.refundInfo != null) {
                    val refundInfoDetails = terminal.refundInfo
                    var index = 0
                    for (info in refundInfoDetails!!) {
                        cards.add(buildRefundDetailCard(detail!!, index, info, terminal))
                        index++
                    }
                }
            } else {  //当前单号
                if (detail != null) {
                    if (flag.isNullOrEmpty()) {
                        if (!detail.transType!!.contains("REFUND", true)) { //非退款单
                            //退款信息
                            if (terminal.refundInfo != null) {
                                val refundInfoDetails = terminal.refundInfo

                                var index = 0
                                for (info in refundInfoDetails!!) {
                                    cards.add(buildRefundDetailCard(detail!!, index, info, terminal))
                                    index++
                                }
                            }
                        }
                    }
                }
            }
            //最后一个展示退款
            detail = payOrderInfo2
            // The refund button card is added last, and only when there is an order row with empty
            // flag, ableRefundAmount above 0 and an outTradeType containing QUICK_PASS_ORDER or
            // QUICK_WALLET_BOX. A current row also needs a transType containing "PAY". An amount
            // of "0.00" compares as 0, so no button appears.
            if (detail != null) {
                if (flag.isNullOrEmpty()) {
                    if (endTime.isNullOrEmpty()) {  //当前数据
                        if (detail.transType!!.contains("PAY", true)) { //付款单据
                            //  显示退款
                            val ableRefundAmount = terminal.ableRefundAmount
                            if (ableRefundAmount?.isNotEmpty() == true) {
                                if (BigDecimal(ableRefundAmount).compareTo(BigDecimal("0")) > 0) {
                                    val outTradeType = detail.outTradeType!!
                                    if (outTradeType.contains("QUICK_PASS_ORDER") || outTradeType.contains("QUICK_WALLET_BOX")) {// 快捷方式
                                        cards.add(buildRefundCard())
                                    }
                                }
                            }
                        }
                    } else { //历史数据
                        val ableRefundAmount = terminal.ableRefundAmount
                        if (ableRefundAmount?.isNotEmpty() == true) {
                            if (BigDecimal(ableRefundAmount).compareTo(BigDecimal("0")) > 0) {
                                val outTradeType = detail.outTradeType!!
                                if (outTradeType.contains("QUICK_PASS_ORDER") || outTradeType.contains("QUICK_WALLET_BOX")) {// 快捷方式
                                    cards.add(buildRefundCard())
                                }
                            }
                        }
                    }
                }
            }

            // All cards are added in one call, after the list was emptied at the start.
            addCards(cards)
        }
    }



    private lateinit var mViewAction: ViewAction

    /**
     * Refund button card with no content of its own. Its mRefundBn button runs viewAction, so
     * initViews must have run first.
     */
    private fun buildRefundCard(): Card = Card.Builder(context!!)
        .withProvider(CardProvider<CardProvider<*>>())
        .setLayout(R.layout.card_refund)
        .addAction(R.id.mRefundBn, viewAction!!)
        .endConfig()
        .build()

    /**
     * Card for one refund record. The Int parameter is the record's position from
     * fillTerminalCards, while the fragment's accountDetailFlag string is passed separately. The
     * card also binds its mRefundBn to viewAction.
     */
    private fun buildRefundDetailCard(payOrderInfoList: NewTradeListRes.PayOrderInfoList, accoutDetailFlag: Int, refundInfo: NewPayTerminal.RefundInfo, payTerminal: NewPayTerminal): Card = Card.Builder(context!!)
        .withProvider(RefundCard(payOrderInfoList, accoutDetailFlag, refundInfo, payTerminal, this.accountDetailFlag, activity))
        .setLayout(R.layout.card_refund_detail_first)
        .addAction(R.id.mRefundBn, viewAction!!)
        .endConfig()
        .build()

    /**
     * Called after result "000". Printing happens only when PosManager is ready and autoPrint is
     * 1: loading is hidden, the success toast shown and the ticket re-queried with isPrinting set,
     * so showTicketDetail prints and closes the activity. Otherwise finishRefund closes it at
     * once.
     */
    fun showRefundResult(refundres: RefundRes) {
        if (PosManager.instance.isReady()){
            if(autoPrint == 1){
                hideLoading()
                Toast.makeText(requireActivity(), getString(R.string.tv_refund_state), Toast.LENGTH_SHORT).show()
                // The re-query uses the refund reply's orderKey, payOrderNo and refundOrderNo.
                // isPrinting is not reset anywhere in this class.
                presenter.queryTicketDetail(refundres.orderKey, refundres.payOrderNo, refundres.refundOrderNo)
                isPrinting = true
            } else{
                finishRefund()
            }
        }else{
            finishRefund()
        }
    }

    /**
     * Hides loading, shows the success toast and, if still attached, finishes the activity with
     * RESULT_OK and an empty Intent.
     */
    private fun finishRefund(){
        hideLoading()
        Toast.makeText(requireActivity(), getString(R.string.tv_refund_state), Toast.LENGTH_SHORT).show()
        if (activity != null){
            val intent = Intent()
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
    }

    /**
     * Dispatches on result.first. "000" with a reply goes to showRefundResult, and QPA_000045
     * offers a retry through a new password dialog. QPA_000046 shows the message with only a
     * cancel button, and any other code shows result.second as a toast. A null code is ignored.
     */
    override fun showRefund(result: Triple<String?, String?, RefundRes?>,type:Boolean) {
        if (result.first != null) {
            if ("000" == result.first) {
                // A success code without a reply object does nothing.
                result.third?.let {
                    showRefundResult(result.third!!)
                }
            } else if ("QPA_000045" == result.first) {
                // Without a message, no retry alert is shown.
                if (!result.second.isNullOrEmpty()) {
                    PasswordAlertDialog(
                        context,
                        result.second,
                        getString(R.string.tv_try_again),
                        getString(R.string.tv_cancel),
                        object : PasswordAlertDialog.ConfirmListener {
                            override fun onClick3(view: View?) {
                                // A password dialog still open is closed before the retry dialog
                                // is created.
                                if (passwordDialog != null) {
                                    if (passwordDialog!!.isShowing) {
                                        passwordDialog!!.dismiss()
                                    }
                                }
                                passwordDialog = PasswordDialog(context)
                                if (passwordDialog != null) {
                                    passwordDialog!!.setInputListener(object : PasswordDialog.PasswordInputListener {
                                        override fun onPasswordInput(password: String) {
                                            //密码输入框内容
                                            if (!targetId.isNullOrEmpty()) {
                                                // The retry needs both the order key and the amount
                                                // stored in aesKey; otherwise the input is ignored
                                                // and the dialog stays open.
                                                if (!getRefundAmount2().isNullOrEmpty()) {
                                                    val accessToken = PreferenceStore.instance.getString("accessToken")
                                                    if (accessToken != null && accessToken.isNotEmpty()) {
                                                        val mAESPassword = EncryptionUtils.aesEncrypt(password, accessToken)
                                                        if (mAESPassword != null && mAESPassword.isNotEmpty()) {
                                                            // When type is true, the typed password is saved for
                                                            // this account before the refund is resent, so the
                                                            // next refund click finds a saved entry in
                                                            // checkPasswordOwner.
                                                            if (type) {
                                                                savePassword(password)
                                                            }
                                                            // type is passed through unchanged, and the last
                                                            // argument is 1, as in showPasswordDialog.
                                                            presenter.refund(targetId, mAESPassword, getRefundAmount2(),type,1)
                                                        }
                                                    }
                                                    passwordDialog?.dismiss()
                                                }
                                            }
                                        }
                                    })

                                }
                                passwordDialog?.show()
                            }
                        }
                    ).show()
                }
            } else if ("QPA_000046" == result.first) {
                // The confirm text is null and the listener empty, so this alert only informs.
                PasswordAlertDialog(
                    context, result.second, null,
                    getString(R.string.tv_cancel),
                    PasswordAlertDialog.ConfirmListener { }
                ).show()
            } else {
                // Other non-null codes show the server message when there is one.
                if (!result.second.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), result.second, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Stores the password under the current account in the comma-joined "id=password" list for its
     * user type: 1 settle, 2 shop, anything else cashier. Existing entries for the id are removed
     * first and the new one is appended at the end. With "3=a,5=b,8=d" stored, id 5 and password
     * "c", the result is "3=a,8=d,5=c".
     */
    private fun savePassword(password: String?) {
        val mUserType = userProvider?.getUserType()
        var id: Number?=null
        if (mUserType == 1) { // as Settle
            val settle = userProvider?.getSettle()
            id=settle?.settleID
            //存该账户下密码表
            val savedPasswords = PreferenceStore.instance.getString("settlePassword")
            if (!savedPasswords.isNullOrEmpty()) {
                val passwordArray = StringListUtils.splitByComma(savedPasswords) as ArrayList<String>
                // Removal goes through the iterator, so entries can be dropped while walking the
                // list.
                val it = passwordArray.iterator()
                while (it.hasNext()){
                    val point = it.next()
                    if (point.split("=")[0] == id.toString() ){
                        it.remove()
                    }
                }
                passwordArray.add(id.toString() + "=" + password)
                val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                PreferenceStore.instance.putString("settlePassword", finalPwsd!!)
            } else {
                // When nothing is stored yet and there is no id, nothing is saved.
                val passwordArray = ArrayList<String>()
                if(id!=null) {
                    passwordArray.add(id.toString() + "=" + password)
                    val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                    PreferenceStore.instance.putString("settlePassword", finalPwsd!!)
                }
            }
        } else if (mUserType == 2) {
            val shop = userProvider?.getShop()
            id=shop?.shopID
            //存该账户下密码表
            val savedPasswords = PreferenceStore.instance.getString("shopPassword")
            if (!savedPasswords.isNullOrEmpty()) {
                val passwordArray = StringListUtils.splitByComma(savedPasswords) as ArrayList<String>
                val it = passwordArray.iterator()
                while (it.hasNext()){
                    val point = it.next()
                    if (point.split("=")[0] == id.toString()){
                        it.remove()
                    }
                }
                passwordArray.add(id.toString() + "=" + password)
                val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                PreferenceStore.instance.putString("shopPassword", finalPwsd!!)
            } else {
                val passwordArray = ArrayList<String>()
                if (id != null) {
                    passwordArray.add(id.toString() + "=" + password)
                    val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                    PreferenceStore.instance.putString("shopPassword", finalPwsd!!)
                }
            }
        }else {
            val casher = userProvider?.getCasherInfo()
            id=casher?.id
            //存该账户下密码表
            val savedPasswords = PreferenceStore.instance.getString("cashierPassword")
            if (!savedPasswords.isNullOrEmpty()) {
                val passwordArray = StringListUtils.splitByComma(savedPasswords) as ArrayList<String>
                val it = passwordArray.iterator()
                while (it.hasNext()){
                    val point = it.next()
                    if (point.split("=")[0] == id.toString() ){
                        it.remove()
                    }
                }
                passwordArray.add(id.toString() + "=" + password)
                val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                PreferenceStore.instance.putString("cashierPassword", finalPwsd!!)
            } else {
                val passwordArray = ArrayList<String>()
                if (id != null) {
                    passwordArray.add(id.toString() + "=" + password)
                    val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                    PreferenceStore.instance.putString("cashierPassword", finalPwsd!!)
                }
            }
        }

    }

    /**
     * Current security-code state as last set by showCodeCheck.
     */
    fun getCodeState(): Int = codeState

    /**
     * Only states 0, 1 and 2 are taken; a null state or any other number keeps the previous value.
     */
    override fun showCodeCheck(code: CodeCheckRes) {
        code.state?.let {state ->
            when (state) {
                0 -> codeState = 0
                1 -> codeState = 1
                2 -> codeState = 2
            }
        }
    }

    private var callback: ViewAction? = null

    /**
     * Two roles, switched by isPrinting. When true, the reply is printed as a refund ticket if its
     * outTradeType contains QUICK_PASS_ORDER, and the activity closes either way. When false, the
     * shop logo is downloaded and the ticket settings are requested with the seller code; that
     * reply reaches showTicketSettingDetail.
     */
    override fun showTicketDetail(ticketDetailResponse: TicketDetailResponse) {
        if (isPrinting) {
            // Other trade types print nothing but still close the activity below.
            if (ticketDetailResponse.outTradeType.isNullOrEmpty().not() && ticketDetailResponse.outTradeType!!.contains("QUICK_PASS_ORDER")) {
                // With a print setup, the optional lines follow its flags. Without one (the else
                // branch), a fixed layout prints them all and ends with fixed provider lines.
                if (cursor.isNotEmpty()) {
                    try {
                        Logger.debug("*****开始打印小票")
                        val builder = StringBuilder()
                        var lineLen = 32
                        // getInt throws when a key is missing or its value is not a number, and
                        // getString throws when a key is missing. The catch below only logs the
                        // error, so no ticket is printed, but the activity still closes.
                        val tradeObj = JSONObject(cursor)
                        if (tradeObj.getInt("isLogoPrinted") != 0) {
                            builder.append("<Logo->\n")
                        }
                        ticketDetailResponse.sellerName?.takeIf { it.isNotEmpty() }?.let {
                            // The name is centred in 24 columns on POS type 2 and in lineLen (32)
                            // otherwise. The <HLLFONT…> and <Logo-> tags are passed to
                            // PrinterHelper unchanged.
                            builder.append("<HLLFONT-1-2-1>${TextFormatter.center(it, if (PosManager.instance.getPosType() == 2) 24 else lineLen)}\n")
                        }
                        // The title is fixed to refund, since this path runs only after a refund.
                        builder.append("<HLLFONT-1-1-0>${TextFormatter.center("结账单-退款")}\n")
                        builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                        ticketDetailResponse.refundAmount?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款金额：", it)}\n")
                        }
                        ticketDetailResponse.payWayType?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("支付方式：", getPayWayText(it))}\n")
                        }
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("交易类型：", "退款")}\n")
                        // When the flag is set, the remark line prints "无" rather than any remark
                        // from the reply.
                        if (tradeObj.getInt("isRemarkPrinted") != 0) {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("备注：", "无")}\n")
                        }
                        builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "")}\n")
                        // removeOrderPrefix strips one prefix token, so "TK123" prints as "123".
                        // The wallet order number below is printed as received.
                        ticketDetailResponse.refundOrderNo?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款订单号：${removeOrderPrefix(it)}", "")}\n")
                        }
                        if (tradeObj.getInt("isWalletOrderPrinted") != 0) {
                            ticketDetailResponse.orderKey?.takeIf { it.isNotEmpty() }?.let {
                                builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原消费钱包订单号：", "")}\n")
                                builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(it, "")}\n")
                            }
                        }
                        ticketDetailResponse.payOrderNo?.takeIf { it.isNotEmpty() }?.let {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原支付订单号：", "")}\n")
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(removeOrderPrefix(it), "")}\n")
                        }
                        // Refund time is reformatted as "yyyy-MM-dd HH:mm:ss", and the print time
                        // comes from getCurrentTime in the same pattern.
                        if (tradeObj.getInt("isPayTimePrinted") != 0) {
                            ticketDetailResponse.refundTime?.takeIf { it.isNotEmpty() }?.let {
                                builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款时间：${formatTimestampMillis(parseDateToMillis(it), "yyyy-MM-dd HH:mm:ss")}", "")}\n")
                            }
                        }
                        if (tradeObj.getInt("isPrintTimePrinted") != 0) {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("打印时间：${getCurrentTime()}", "")}\n")
                        }
                        // The operator is the logged-in user from getOperatorName, not a name from
                        // the reply. cashierNameWay 0 masks it ("ABC" becomes "**C"); any other
                        // value prints it whole.
                        val cashierNameState = tradeObj.getInt("isCashierPrinted")
                        val printCashierNameState = tradeObj.getInt("cashierNameWay")

                        if (cashierNameState != 0 && getOperatorName().isNullOrEmpty().not()) {
                            val printOperatorName = if (printCashierNameState == 0) {
                                maskCashierName(getOperatorName())
                            } else {
                                getOperatorName()
                            }
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("操作员：$printOperatorName", "")}\n")
                        }
                        // printNumber is not applied here. A non-zero value is saved as the
                        // billNum preference, and 0 leaves the earlier value.
                        val printNum = tradeObj.getInt("printNumber")
                        if (printNum != 0) {
                            PreferenceStore.putInt("billNum", printNum)
                        }
                        // systemContent is read even when its flag is 0, so it must be present in
                        // the setup for the ticket to print.
                        val isSystemProviderPrinted = tradeObj.getInt("isSystemProviderPrinted")
                        val systemContent = tradeObj.getString("systemContent")
                        if (isSystemProviderPrinted != 0) {
                            builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(systemContent, "")}\n\n\n")
                        }
                        Logger.debug("*****" + builder.toString())
                        // Results come back through printCallback. Release builds also record the
                        // refundPrint MobclickAgent event.
                        PrinterHelper.print(builder.toString(), true, printCallback)
                        if (BuildConfig.BUILD_TYPE == "release") {
                            MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Fallback refund ticket without a setup: no logo and remark "无". The wallet
                    // order number and refund time print whenever present, the operator is always
                    // masked, and the ticket ends with the fixed provider lines.
                    Logger.debug("*****开始打印小票")
                    var lineLen = 32
                    val builder = StringBuilder()
                    ticketDetailResponse.sellerName?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-2-1>${TextFormatter.center(ticketDetailResponse.sellerName!!, if (PosManager.instance.getPosType() == 2) 24 else lineLen)}\n")
                    }
                    builder.append("<HLLFONT-1-1-0>${TextFormatter.center("结账单-退款")}\n")
                    builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                    ticketDetailResponse.refundAmount?.takeIf { it.isNotEmpty() }?.let { builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款金额：", ticketDetailResponse.refundAmount!!)}\n") }
                    ticketDetailResponse.payWayType?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("支付方式：", getPayWayText(ticketDetailResponse.payWayType!!))}\n")
                    }
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("交易类型：", "退款")}\n")
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("备注：", "无")}\n")
                    builder.append("<HLLFONT-1-1-1>" + "…………………………………………………………………………………………\n")
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "")}\n")
                    ticketDetailResponse.refundOrderNo?.takeIf { it.isNotEmpty() }?.let { builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款订单号：${removeOrderPrefix(ticketDetailResponse.refundOrderNo!!)}", "")}\n") }
                    ticketDetailResponse.orderKey?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原消费钱包订单号：", "")}\n")
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "")}\n")
                    }
                    ticketDetailResponse.payOrderNo?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("原支付订单号：", "")}\n")
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight(removeOrderPrefix(ticketDetailResponse.payOrderNo!!), "")}\n")
                    }
                    ticketDetailResponse.refundTime?.takeIf { it.isNotEmpty() }?.let {
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("退款时间：${formatTimestampMillis(parseDateToMillis(ticketDetailResponse.refundTime), "yyyy-MM-dd HH:mm:ss")}", "")}\n")
                    }
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("打印时间：${getCurrentTime()}", "")}\n")
                    if (getOperatorName().isNullOrEmpty().not()) {
                        val printOperatorName = maskCashierName(getOperatorName())
                        builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("操作员：$printOperatorName", "")}\n")
                    }
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("系统由示例公司提供，服务热线：", "")}\n")
                    builder.append("<HLLFONT-1-1-1>${TextFormatter.justifyLeftRight("400-0000000", "")}\n\n\n")
                    Logger.debug("*****" + builder.toString())
                    PrinterHelper.print(builder.toString(), true, printCallback)
                    if (BuildConfig.BUILD_TYPE == "release") {
                        MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                    }
                }
            }
            // In print mode this is reached for every trade type right after printing, and returns
            // RESULT_OK to whatever started the activity.
            activity?.let {
                activity!!.setResult(Activity.RESULT_OK, Intent())
                activity!!.finish()
            }
        } else {
            // Setup mode. The logo is stored under shopLogo/ in external storage with a name from
            // FileNameUtils, and that name is saved as LogoName first. An existing file is deleted
            // before the new download, and the download starts only if the delete succeeds. Any
            // exception is only printed.
            ticketDetailResponse.shopLogoUrl?.let {
                try {
                    val path = Environment.getExternalStorageDirectory().toString() + "/shopLogo/"
                    val shopLogoFile = File(path + FileNameUtils.getFileName(ticketDetailResponse.shopLogoUrl!!))
                    val fileName = FileNameUtils.getFileName(ticketDetailResponse.shopLogoUrl!!)
                    PreferenceStore.putString("LogoName", fileName)
                    if (shopLogoFile.exists()) {
                        if (shopLogoFile.delete()) {
                            DLManager.getInstance(context).dlStart(ticketDetailResponse.shopLogoUrl!!, path, AccoutDetailDeleteFileOnDownloadCallback(shopLogoFile))
                        }
                    } else {
                        DLManager.getInstance(context).dlStart(ticketDetailResponse.shopLogoUrl!!, path, AccoutDetailDeleteFileOnDownloadCallback(shopLogoFile))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The settings reply arrives in showTicketSettingDetail together with a ticket detail,
            // which the reprint button then prints from.
            ticketDetailResponse.sellerCode?.let {
                mPresenter.queryTicketSetting(it, ticketDetailResponse)
            }
        }
    }
    private var message: String? = null
    private var label: String = ""
    /**
     * Returns the current print-setup JSON held in cursor.
     */
    fun getPrintConfig(): String?{
        return cursor
    }
    private var currentPosition: Int = 0
    private var selectedTerminal: NewPayTerminal? = null

    /**
     * Stores the print setup in cursor (the old value is kept when the reply has none) and
     * autoPrint. When autoPrint is 1, it wires the header's right view as a reprint button for
     * detail, which builds a checkout ticket when canRefund() is 1 and a refund ticket otherwise.
     */
    override fun showTicketSettingDetail(result: TicketQuerySettingResponse, detail: TicketDetailResponse?) {
        //1. 获得协议串
        result.printSetup?.let { cursor = it }

        //2. 是否自动打印小票 0=否 1=是
        val isAutoPrint = result.autoPrint

        // A null autoPrint leaves both autoPrint and the header untouched.
        if (null != isAutoPrint) {
            autoPrint = isAutoPrint
            if (autoPrint == 1) {
                val outType = detail?.outTradeType
                // The "小票补打" (ticket reprint) label is set only for QUICK_PASS_ORDER orders, but
                // the click listener below is attached whenever autoPrint is 1.
                if (outType != null&&outType.isNotEmpty() && outType.contains("QUICK_PASS_ORDER"))
                    requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("小票补打")

                requireView().findViewById<HeaderBar>(R.id.mHeaderBar).getRightView().setOnClickListener {
                    // A non-empty cursor drives the configurable layout, where each optional
                    // section is switched by a flag in that JSON. A null or empty cursor
                    // falls back to the fixed layouts further down.
                    if (!cursor.isNullOrEmpty()) {
                        try {
                            // The loading shown here is hidden by printCallback, or by the catch
                            // at the end on a setup error.
                            showLoading()
                            Logger.log("*****开始打印小票")
                            val ticket = StringBuilder()
                            // cursor is parsed again on each tap, so a change to it between
                            // taps applies without re-registering the listener.
                            val parmJSONObject = JSONObject(cursor)
                            //是否打印logo,0-不打印
                            if (parmJSONObject.getInt("isLogoPrinted") != 0)
                                ticket.append("<Logo->\n")
                            //店名
                            if (!detail?.sellerName.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-2-1>" + TextFormatter.center(
                                        detail?.sellerName!!,
                                        if (PosManager.instance.getPosType() == 2) 24 else 32
                                    ) + "\n"
                                )
                            }

                            //标题
                            if (canRefund() == 1) //消费
                                // canRefund() is evaluated again for each section. 1 selects the
                                // checkout wording (消费); any other value selects the refund
                                // wording.
                                ticket.append(
                                    "<HLLFONT-1-1-0>"
                                            + TextFormatter.center("结账单-已结账")
                                            + "\n"
                                )
                            else {
                                ticket.append(
                                    "<HLLFONT-1-1-0>"
                                            + TextFormatter.center("结账单-退款")
                                            + "\n"
                                )
                            }

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")


                            if (canRefund() == 1) {
                                //消费合计
                                if (!detail?.orderTotal.isNullOrEmpty())
                                    // The total is prefixed with "￥", while the refund amount
                                    // below is printed as received.
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "消费合计：",
                                            "￥" + detail?.orderTotal!!
                                        )
                                                + "\n"
                                    )
                            } else {
                                //退款金额
                                if (!detail?.refundAmount.isNullOrEmpty())
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "退款金额：",
                                            detail?.refundAmount!!
                                        )
                                                + "\n"
                                    )
                            }
                            //支付方式
                            if (!detail?.payWayType.isNullOrEmpty())

                                // getPayWayText maps the type to a display string; for example, a
                                // type containing BANKCARD gives tv_pay_way_shortcut.
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "支付方式：",
                                        getPayWayText(
                                            detail?.payWayType!!
                                        )
                                    )
                                            + "\n"
                                )

                            //交易类型

                            if (canRefund() == 1)
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "交易类型：",
                                        "消费"
                                    )
                                            + "\n"
                                )
                            else
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "交易类型：",
                                        "退款"
                                    )
                                            + "\n"
                                )
                            //备注
                            if (parmJSONObject.getInt("isRemarkPrinted") != 0) {
                                // With the remark flag set, a checkout prints payRemark or "无",
                                // and a refund always prints "无".
                                var orderRemark: String?
                                if (canRefund() == 1) {
                                    //结账备注
                                    orderRemark = detail?.payRemark

                                    if (!orderRemark.isNullOrEmpty()) {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight("备注：", orderRemark)
                                                    + "\n"
                                        )
                                    } else {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight("备注：", "无")
                                                    + "\n"
                                        )
                                    }
                                } else
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight("备注：", "无")
                                                + "\n"
                                    )
                            }

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")


                            // A checkout prints its pay order number here. A refund prints the
                            // submission notice and its refund order number here, and its original
                            // pay order number further down.
                            if (canRefund() == 1) {
                                //支付订单号
                                if (!detail?.payOrderNo.isNullOrEmpty())
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "支付订单号：" + removeOrderPrefix(
                                                detail?.payOrderNo!!
                                            ),
                                            ""
                                        )
                                                + "\n"
                                    )
                            }else{
                                //退款通知
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "退款请求已提交，资金会在48小时内退回到付款账户中",
                                        ""
                                    )
                                            + "\n"
                                )
                                // The refund order number is printed with its prefix token
                                // removed.
                                if (!detail?.refundOrderNo.isNullOrEmpty())
                                    ticket.append(
                                        "<HLLFONT-1-1-1>"
                                                + TextFormatter.justifyLeftRight(
                                            "退款订单号：" + removeOrderPrefix(
                                                detail?.refundOrderNo!!
                                            ),
                                            ""
                                        )
                                                + "\n"
                                    )

                            }



                            //钱包订单号
                            if (parmJSONObject.getInt("isWalletOrderPrinted") != 0) {

                                // With the wallet flag set, the order key is printed under a label
                                // line. For refunds the label names it as the original consumption
                                // order.
                                val walletOrderNo = detail?.orderKey
                                if (!walletOrderNo.isNullOrEmpty()) {

                                    if (canRefund() == 1) {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "钱包订单号：",
                                                ""
                                            )
                                                    + "\n"
                                        )
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                walletOrderNo,
                                                ""
                                            )
                                                    + "\n"
                                        )
                                    } else {
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "原消费钱包订单号：",
                                                ""
                                            )
                                                    + "\n"
                                        )
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                walletOrderNo,
                                                ""
                                            )
                                                    + "\n"
                                        )
                                    }
                                }
                            }

                            //原支付订单号
                            if (canRefund() != 1 && !detail?.payOrderNo.isNullOrEmpty()) {
                                // Original pay order number, printed for refunds only; checkouts
                                // printed theirs above.
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "原支付订单号：",
                                        ""
                                    )
                                            + "\n"
                                )
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        removeOrderPrefix(detail?.payOrderNo!!),
                                        ""
                                    )
                                            + "\n"
                                )
                            }

                            //支付时间
                            if (parmJSONObject.getInt("isPayTimePrinted") != 0) {
                                // A checkout prints orderTime and a refund prints refundTime, both
                                // as "yyyy-MM-dd HH:mm:ss" and only when the flag is set.
                                if (canRefund() == 1) {
                                    //结账时间
                                    if (!detail?.orderTime.isNullOrEmpty())
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "支付时间：" + formatTimestampMillis(
                                                    parseDateToMillis(
                                                        detail?.orderTime
                                                    ),"yyyy-MM-dd HH:mm:ss"
                                                ),
                                                ""
                                            )
                                                    + "\n"
                                        )
                                } else {
                                    if (!detail?.refundTime.isNullOrEmpty())
                                        ticket.append(
                                            "<HLLFONT-1-1-1>"
                                                    + TextFormatter.justifyLeftRight(
                                                "退款时间：" + formatTimestampMillis(
                                                    parseDateToMillis(
                                                        detail?.refundTime
                                                    ),"yyyy-MM-dd HH:mm:ss"
                                                ),
                                                ""
                                            )
                                                    + "\n"
                                        )
                                }
                            }
                            //打印时间
                            if (parmJSONObject.getInt("isPrintTimePrinted") != 0) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>"
                                            + TextFormatter.justifyLeftRight(
                                        "打印时间：" + getCurrentTime(),
                                        ""
                                    )
                                            + "\n"
                                )
                            }
                            //操作员是否打印，0-不打印
                            val isCashierPrinted = parmJSONObject.getInt("isCashierPrinted")
                            //签名时名称形式，0-处理后的名称
                            val cashierNameWay = parmJSONObject.getInt("cashierNameWay")

                            // Unlike the auto-print path, the operator here comes from the ticket:
                            // casherName for a checkout, refundCasherName for a refund.
                            // cashierNameWay 0 masks it.
                            if (isCashierPrinted != 0) {
                                if (canRefund() == 1) {
                                    val cashierName = detail?.casherName ?: ""

                                    if (cashierName.isNotEmpty()) {
                                        if (cashierNameWay == 0) {
                                            val printCashierName = maskCashierName(cashierName)
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + printCashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        } else {
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + cashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        }
                                    }
                                } else {
                                    // Refund operator, printed only when the reply carries one.
                                    val cashierName = detail?.refundCasherName

                                    //退款操作员
                                    if (!cashierName.isNullOrEmpty()) {

                                        if (cashierNameWay == 0) {
                                            val printCashierName = maskCashierName(cashierName)
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + printCashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        } else {
                                            ticket.append(
                                                "<HLLFONT-1-1-1>"
                                                        + TextFormatter.justifyLeftRight(
                                                    "操作员：" + cashierName,
                                                    ""
                                                )
                                                        + "\n"
                                            )
                                        }
                                    }
                                }
                            }

                            //订单二维码
                            if (canRefund() == 1) {
                                // isPrintQrCode is read inside its own try. If the key is missing,
                                // getInt throws and the catch prints the same QR block, so the QR
                                // code defaults to printed. The code carries payOrderNo.
                                try {
                                    if (parmJSONObject.getInt("isPrintQrCode") != 0) {
                                        ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                        if (!detail?.payOrderNo.isNullOrEmpty()) ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                        ticket.append(
                                            "<HLLFONT-1-1-0>"
                                                    + TextFormatter.center("退款或查询交易时向商家出示此码")
                                                    + "\n"
                                        )
                                        ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                    }

                                } catch (e: Exception) {
                                    ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                    if (!detail?.payOrderNo.isNullOrEmpty()) ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                    ticket.append(
                                        "<HLLFONT-1-1-0>"
                                                + TextFormatter.center("退款或查询交易时向商家出示此码")
                                                + "\n"
                                    )
                                    ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                    e.printStackTrace()
                                }
                            }


                            //打印份数
                            val printNum = parmJSONObject.getInt("printNumber")
                            // Same billNum rule as in showTicketDetail: only a non-zero
                            // printNumber is stored.
                            if (printNum != 0) {
                                PreferenceStore.instance.putInt("billNum", printNum)
                            }

                            //系统提供商是否打印
                            val isSystemProviderPrinted =
                                parmJSONObject.getInt("isSystemProviderPrinted")
                            // As in the print-mode path, a missing systemContent throws and ends
                            // in the catch below, even when its flag is 0.
                            val systemProvider = parmJSONObject.getString("systemContent")

                            if (isSystemProviderPrinted != 0)
                                ticket.append(
                                    "<HLLFONT-1-1-1>" +
                                            TextFormatter.justifyLeftRight(
                                                systemProvider, ""
                                            )
                                            + "\n" + "\n" + "\n"
                                )
                            Logger.log("*****" + ticket.toString())

                            // Release builds record billPrint for a checkout and refundPrint for a
                            // refund.
                            PrinterHelper.print(ticket.toString(), true, printCallback)
                            //友盟统计
                            if (BuildConfig.BUILD_TYPE == "release")
                                if (canRefund() == 1)
                                    MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                                else
                                    MobclickAgent.onEvent(BaseApplication.context, "refundPrint")

                        } catch (e: Exception) {
                            // Any setup error ends here: the stack trace is printed, loading is
                            // hidden and "打印失败" (print failed) is shown; nothing is printed.
                            e.printStackTrace()
                            hideLoading()
                            showError("打印失败")
                        }

                    } else {
                        // Fallback checkout layout used when there is no cursor. There is no
                        // logo, and the remark, wallet order, payment time, print time, operator
                        // and QR sections all print whenever their data is present.
                        if (canRefund() == 1) {
                            // Fallback checkout ticket without a setup: no logo. The remark,
                            // wallet order number, payment time, print time, operator and QR block
                            // all print, each when its data is present.
                            showLoading()
                            Logger.log("*****开始打印小票")
                            val ticket = StringBuilder()
                            //店名
                            if (!detail?.sellerName.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-2-1>" + TextFormatter.center(
                                        detail?.sellerName!!,
                                        if (PosManager.instance.getPosType() == 2) 24 else 32
                                    ) + "\n"
                                )
                            }

                            // Fixed checkout title, matching canRefund() == 1.
                            ticket.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //消费合计
                            if (!detail?.orderTotal.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "消费合计：",
                                        "￥" + detail?.orderTotal!!
                                    ) + "\n"
                                )
                            //支付方式
                            if (!detail?.payWayType.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付方式：",
                                        getPayWayText(detail?.payWayType!!)
                                    ) + "\n"
                                )
                            //交易类型
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n"
                            )
                            //备注
                            if (!detail?.payRemark.isNullOrEmpty())
                                // The remark prints payRemark, or "无" when there is none.
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", detail?.payRemark!!) + "\n"
                                )
                            else ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "备注：",
                                    "无"
                                ) + "\n"
                            )

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //支付订单号
                            if (!detail?.payOrderNo.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付订单号：" + removeOrderPrefix(detail?.payOrderNo!!),
                                        ""
                                    ) + "\n"
                                )

                            //钱包订单号
                            if (!detail?.orderKey.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "钱包订单号：",
                                        ""
                                    ) + "\n"
                                )
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        detail?.orderKey!!,
                                        ""
                                    ) + "\n"
                                )
                            }
                            //支付时间
                            if (!detail?.orderTime.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付时间：" + formatTimestampMillis(
                                            parseDateToMillis(
                                                detail?.orderTime
                                            ),
                                            "yyyy-MM-dd HH:mm:ss"
                                        ),
                                        ""
                                    ) + "\n"
                                )
                            //打印时间
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "打印时间：" + getCurrentTime(),
                                    ""
                                ) + "\n"
                            )
                            //操作员
                            if (!detail?.casherName.isNullOrEmpty()) {
                                // The operator is always masked in the fallback, so "ABC" prints
                                // as "**C".
                                val cashierName = maskCashierName(detail?.casherName!!)
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "操作员：" + cashierName,
                                        ""
                                    ) + "\n"
                                )
                            }

                            //订单二维码
                            try {
                                // The QR block carries payOrderNo and prints its separators and
                                // caption even when the order has no number.
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                if (!detail?.payOrderNo.isNullOrEmpty()) ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                ticket.append(
                                    "<HLLFONT-1-1-0>" + TextFormatter.center(
                                        "退款或查询交易时向商家出示此码"
                                    ) + "\n"
                                )
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                            } catch (e: Exception) {
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                if (!detail?.payOrderNo.isNullOrEmpty()) ticket.append("<QR-CODE>" + detail?.payOrderNo + "\n\n")
                                ticket.append(
                                    "<HLLFONT-1-1-0>" + TextFormatter.center(
                                        "退款或查询交易时向商家出示此码"
                                    ) + "\n"
                                )
                                ticket.append("<HLLFONT-1-1-1>……………………………………………\n")
                                e.printStackTrace()
                            }

                            //系统提供商
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "系统由星河科技提供，服务热线：",
                                    ""
                                ) + "\n"
                            )
                            ticket.append(
                                "<HLLFONT-1-1-1>" +
                                        TextFormatter.justifyLeftRight("400-0000000", "")
                                        + "\n" + "\n" + "\n"
                            )

                            Logger.log("*****" + ticket.toString())
                            PrinterHelper.print(ticket.toString(), true, printCallback)
                            //友盟统计
                            if (BuildConfig.BUILD_TYPE == "release")
                                MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                        } else {
                            //退款
                            showLoading()
                            // Fallback refund ticket. It has a fixed title, remark "无" and the
                            // submission notice, followed by the refund, wallet and original pay
                            // order numbers, the refund time, the print time and the masked refund
                            // operator.
                            Logger.log("*****开始打印小票")
                            val ticket = StringBuilder()
                            //店名
                            if (!detail?.sellerName.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-2-1>" + TextFormatter.center(
                                        detail?.sellerName!!,
                                        if (PosManager.instance.getPosType() == 2) 24 else 32
                                    ) + "\n"
                                )
                            }
                            // Fixed refund title, matching canRefund() == 0.
                            ticket.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //退款金额
                            if (!detail?.refundAmount.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "退款金额：",
                                        detail?.refundAmount!!
                                    ) + "\n"
                                )
                            //支付方式
                            if (!detail?.payWayType.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "支付方式：",
                                        getPayWayText(detail?.payWayType!!)
                                    ) + "\n"
                                )
                            //交易类型
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "交易类型：",
                                    "退款"
                                ) + "\n"
                            )
                            //备注
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "备注：",
                                    "无"
                                ) + "\n"
                            )

                            ticket.append("<HLLFONT-1-1-1>……………………………………………\n")

                            //退款通知
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "退款请求已提交，资金会在48小时内退回到付款账户中",
                                    ""
                                ) + "\n"
                            )
                            //退款订单号
                            if (!detail?.refundOrderNo.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "退款订单号：" + removeOrderPrefix(
                                            detail?.refundOrderNo!!
                                        ), ""
                                    ) + "\n"
                                )
                            }

                            //钱包订单号
                            if (!detail?.orderKey.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "原消费钱包订单号：", ""
                                    ) + "\n"
                                )
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        detail?.orderKey!!, ""
                                    ) + "\n"
                                )
                            }

                            //原支付订单号
                            if (!detail?.payOrderNo.isNullOrEmpty()) {
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "原支付订单号：", ""
                                    ) + "\n"
                                )

                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        removeOrderPrefix(detail?.payOrderNo!!),
                                        ""
                                    ) + "\n"
                                )
                            }
                            //退款时间
                            if (!detail?.refundTime.isNullOrEmpty())
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "退款时间：" + formatTimestampMillis(
                                            parseDateToMillis(
                                                detail?.refundTime
                                            ), "yyyy-MM-dd HH:mm:ss"
                                        ), ""
                                    ) + "\n"
                                )

                            //打印时间
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "打印时间：" + getCurrentTime(),
                                    ""
                                ) + "\n"
                            )
                            //退款操作员
                            if (!detail?.refundCasherName.isNullOrEmpty()) {
                                // The refund operator is masked the same way as the checkout
                                // operator.
                                val cashierName = maskCashierName(detail?.refundCasherName!!)
                                ticket.append(
                                    "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                        "操作员：" + cashierName, ""
                                    ) + "\n"
                                )
                            }
                            //系统提供商
                            ticket.append(
                                "<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(
                                    "系统由星河科技提供，服务热线：", ""
                                ) + "\n"
                            )
                            ticket.append(
                                "<HLLFONT-1-1-1>" +
                                        TextFormatter.justifyLeftRight("400-0000000", "")
                                        + "\n" + "\n" + "\n"
                            )

                            Logger.log("*****" + ticket.toString())
                            PrinterHelper.print(ticket.toString(), true, printCallback)
                            //友盟统计
                            if (BuildConfig.BUILD_TYPE == "release")
                                MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                        }
                    }
                }
            }
        }
    }


    /**
     * 1 means the order is treated as a checkout: a history view, or an order row with no refund
     * terminal whose transType lacks "REFUND". 0 means a refund view, such as a refund terminal
     * with no endTime or a current refund row.
     */
    fun canRefund() = if (endTime.isNotEmpty()) {
        1
    } else {
        if (refundTerminal == null && payOrderInfo2 != null && !payOrderInfo2!!.transType!!.contains("REFUND", true)) {
            1
        } else {
            0
        }
    }

    /**
     * Empty input returns the literal "其他" rather than a resource. Otherwise the first matching
     * word wins, ignoring case: "CMBCHINA_DEBIT" gives tv_pay_way_unionpay, and a type containing
     * both "WEIXIN" and "BANKCARD" gives the weixin string.
     */
    fun getPayWayText(payWayType: String): String {
        var payWayText = "其他"
        if (payWayType.isNotEmpty()) {
            payWayText = when {
                payWayType.contains("WEIXIN", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_weixin)
                payWayType.contains("ALIPAY", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_zhifubao)
                payWayType.contains("BANKCARD", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_shortcut)
                payWayType.contains("UNION", ignoreCase = true)
                        || payWayType.contains("CMBCHINA", ignoreCase = true)
                        || payWayType.contains("CCBCHINA", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_unionpay)

                else -> context!!.getString(R.string.tv_pay_way_other)
            }
        }

        return payWayText
    }

    /**
     * Device-local time in "yyyy-MM-dd HH:mm:ss", used for the print-time line.
     */
    fun getCurrentTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date())
    }

    /**
     * Name of the logged-in user for printed tickets: the shopkeeper for user type 2, the cashier
     * name for type 3. Type 1, any other type, a null provider or a null name all give an empty
     * result.
     */
    fun getOperatorName(): String {
        var operatorName = ""

        userProvider?.let { provider ->
            when (provider.userType) {
                2 -> operatorName =
                // 从Shop对象获取
                    provider.shop?.shopkeeper ?: return operatorName

                3 -> operatorName =
                // 从CasherInfoResponse获取
                    provider.casherInfo?.casherName ?: return operatorName
            }
        }

        return operatorName
    }

    // 移除订单号前缀
    fun removeOrderPrefix(str: String): String {
        if (str.isEmpty()) return ""
        // The first token found, checked case-sensitively in the order TK, OP, DH, is removed
        // everywhere, ignoring case. "TK55tk7" becomes "557" and "OP12" becomes "12"; a string
        // with no token is returned as is.
        return when {
            str.contains("TK") -> str.replace("TK", "", ignoreCase = true)
            str.contains("OP") -> str.replace("OP", "", ignoreCase = true)
            str.contains("DH") -> str.replace("DH", "", ignoreCase = true)
            else -> str
        }
    }

    // 截取收银员名字，只显示最后一位字符，前面用**代替
    fun maskCashierName(cashierName: String): String {
        // "ABC" gives "**C", "A" stays "A", and an empty name gives an empty result. Any exception
        // returns the input unchanged.
        return try {
            if (cashierName.isEmpty()) {
                return ""
            }
            
            if (cashierName.length > 1) {
                // 有多个字符时，只显示最后一个字符
                val lastChar = cashierName.substring(cashierName.length - 1, cashierName.length)
                "**$lastChar"
            } else {
                // 只有一个字符时，直接显示
                cashierName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cashierName
        }
    }
    
    // 检查是否有有效的店铺信息
    fun hasValidShopInfo(): Boolean {
        // 用户类型为1时，检查是否有店铺信息
        if (userProvider?.userType == 1) {
            // For user type 1, shop_Info must contain "@" with something before the first one:
            // "12@Main" passes, while "@Main" and "12" fail. Failing selects queryTradeDetailV2 in
            // handleArguments.
            val shopInfo = PreferenceStore.getString("shop_Info")
            // 如果shop_Info为空或者格式不正确，认为没有有效的店铺信息
            return !shopInfo.isNullOrEmpty() && shopInfo.contains("@") && 
                   shopInfo.split("@")[0].isNotEmpty()
        }
        // Every other user type, including a null provider, counts as valid.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}

/**
 * Stateless confirm listener with an empty onClick3, shared through one instance. It serves as the
 * button of the frozen-password alert.
 */
private class EmptyClickListener private constructor() : PasswordAlertDialog.ConfirmListener {

    companion object {
        val instance = EmptyClickListener()
    }

    override fun onClick3(view: View?) {
    }
}

/**
 * Stateless cancel listener with an empty onClick2, shared through one instance. It is set as the
 * cancel action of the fingerprint-changed alert.
 */
private class SafePasswordClickListener private constructor() : PasswordAlertDialog.CancelListener {

    companion object {
        val instance = SafePasswordClickListener()
    }

    override fun onClick2(v: View?) {
    }
}

/**
 * One-shot task scheduled 300 ms after the refund dialog opens. It runs on the Timer's own thread,
 * focuses the dialog and shows the keyboard, then cancels its Timer so no further runs happen.
 */
private class HideDialogTask constructor(val dialog: RefundDialog?, val timer: Timer) : TimerTask() {
    override fun run() {
        dialog!!.focusAndShowKeyboard()
        timer.cancel()
    }
}
