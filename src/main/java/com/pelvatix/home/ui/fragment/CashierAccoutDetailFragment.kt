/*
 * Shows the details of one payment or refund as a list of cards, lets the cashier start a refund
 * after a security-password or fingerprint check, and prints checkout or refund receipts on a POS
 * printer. Bundle arguments read in parseArguments choose the display mode and send the first
 * presenter queries. The presenter answers through showPayTerminal, showCodeCheck,
 * showTicketDetail, showTicketSettingDetail and showRefund. showPayTerminal feeds refreshCards,
 * which also sets accountId, the order key that every refund request sends. The refund button
 * opens RefundDialog, whose confirm listener checks the amount and cashierState, then uses either
 * the fingerprint or a typed password, and both paths end in presenter.refundOrder. Printing is a
 * chain: the first ticket detail reply requests the ticket settings, which fill printConfig and
 * autoPrintType; after a successful refund, handleRefund sets hasPrinted so the next ticket detail
 * reply is printed and the screen closes.
 */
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
import com.dexafree.materialList.view.MaterialListView
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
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
import logging.util.Logger
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import android.widget.ListAdapter
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.ui.adapter.OrderInfoAdapter
import com.pelvatix.accout.ui.card.TerminalHeaderCard
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.format.formatTimestampMillis
import com.pelvatix.base.format.parseDateToMillis
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.accout.ui.card.RefundCard
import org.jetbrains.anko.support.v4.toast
import android.os.Environment
import cn.aigestudio.downloader.bizs.DLManager
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.umeng.analytics.MobclickAgent
import java.io.File
import org.json.JSONObject
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmField

/**
 * Implements RefundDetailView, so mPresenter reports every result back through the show* overrides
 * below. Most state lives in mutable fields that parseArguments and refreshCards set and the click
 * and print callbacks read later, so the order of those calls decides what the callbacks see.
 */
class CashierAccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(), RefundDetailView {
    /**
     * Only refreshCards assigns this, and only to true, when it shows a refund amount row, so once
     * set it stays true for later refreshes of this fragment. It is passed to OrderInfoAdapter as
     * its Boolean position argument.
     */
    private var isRefund = false
    /**
     * Click handler shared by every refund card and refund-detail card for the mRefundBn view. It
     * is null until initView runs, and both card builders dereference it with !!.
     */
    private var cardAdapter: ViewAction? = null
    /**
     * Order passed under the "pay_order_info" key. When it is present and cashierName3 is empty,
     * it drives the order branch of parseArguments and refreshCards, and its transType decides
     * whether refund rows or payment rows are shown.
     */
    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    /**
     * Copy of payOrderInfo, used only while parseArguments sends its detail queries.
     */
    private var selectedOrder: NewTradeListRes.PayOrderInfoList? = null
    /**
     * Current terminal detail. It starts as the "PayTerminal" argument and is replaced by each
     * showPayTerminal result. The refund button reads ableRefundAmount from it, so the latest
     * reply decides how much can be refunded.
     */
    private var payTerminal: NewPayTerminal? = null
    /**
     * Terminal passed under the "PayTerminal" key. Once set, refreshCards adds a second header
     * card and its own refund rows, and getPayState returns 0 unless "originalOrder" was given.
     */
    private var refundTerminal: NewPayTerminal? = null
    private var selectedTerminal: NewPayTerminal? = null
    /**
     * Last typed-password dialog. showPasswordDialog and the retry path in showRefund dismiss one
     * that is showing before replacing it, so only one is on screen at a time.
     */
    private var passwordDialog: PasswordDialog? = null
    private var refundOrderNo: String? = null
    /**
     * Set by handleRefund after a successful refund when auto-print is on. It switches
     * showTicketDetail from setting up printing to printing the refund receipt and closing the
     * activity.
     */
    private var hasPrinted = false
    private var refundType = 1
    private var printCount = 0
    private var payWayName = ""
    private var tradeTime = ""
    private var remark = ""

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * initView must run here, before any presenter result reaches refreshCards, because the card
     * builders dereference cardAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Builds the component from the activity component and a new AccoutModule, and injects this
     * fragment. Only after that is the fragment attached as mPresenter's view, so the show*
     * callbacks can reach it.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showCashierAccoutDetail(this)
        this.mPresenter.view = this
    }

    /**
     * parseArguments runs on every resume, not just once. Coming back to this screen therefore
     * sends the trade detail, ticket detail and security-code queries again, and the cards are
     * rebuilt when the replies arrive.
     */
    override fun onResume() {
        super.onResume()
        parseArguments()
    }

    fun getPayTerminal(): NewPayTerminal? {
        return payTerminal
    }

    /**
     * Presenter callback for queryTradeDetail. The result replaces any terminal taken from the
     * arguments, and the whole card list is rebuilt from it.
     */
    override fun showPayTerminal(result: NewPayTerminal) {
        payTerminal = result
        refreshCards(result)
    }

    /**
     * payWayType holds the refund amount typed into RefundDialog (see onConfirm), and it is sent
     * as the third argument of every refundOrder call.
     */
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
     * Counts fingerprint failures for the current attempt. It is reset to 0 each time a valid
     * amount reaches the authentication step.
     */
    private var pwdRetryCount = 0
    private var payTerminal1_maxFenAmount: String? = ""
    private var payTerminal2_maxFenAmount: String? = ""
    private var payWayType = ""

    private var orderNo: String? = null

    /**
     * Sets the header title and shows the back view, then creates cardAdapter. Its listener runs
     * the whole refund flow: the amount dialog, validation, the cashierState check and
     * authentication.
     */
    private fun initView() {
        // view is non-null here because initView is called only from onViewCreated, after super
        // has run.
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_detial)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).getLeftView().visibility = View.VISIBLE
        // One ViewAction instance is shared by every card that adds the mRefundBn action, so a
        // click from any of those cards lands in this listener.
        cardAdapter = ViewAction(context!!)
                .setListener(object : OnActionClickListener {
                    override fun onActionClicked(view: View, card: Card) {
                        //判断是否可以退款--从原先请求的到的payTerminal数据中判断
                        if (payTerminal == null)
                            return
                        // payTerminal is null until the arguments or showPayTerminal provide it. A
                        // null terminal or an empty ableRefundAmount ends the click without any
                        // message.
                        if (payTerminal!!.ableRefundAmount.isNullOrEmpty()) {
                            return
                        } else {
                            //显示退款界面
                            val refiundCustomDialog = RefundDialog(context, payTerminal!!.ableRefundAmount)
                            // The dialog is given ableRefundAmount and hands it back as ableAmount
                            // in onConfirm, where the entered amount is compared against it.
                            refiundCustomDialog.setListener(object : RefundDialog.OnRefundConfirmListener {
                                override fun onConfirm(money: String, ableAmount: String?) {
                                    // The entered text is stored in payWayType before any
                                    // validation, so even a rejected amount replaces the value
                                    // that later refundOrder calls send.
                                    payWayType = money
                                    if (money.isEmpty()) {
                                        Toast.makeText(requireActivity(), "退款金额不能为空", Toast.LENGTH_SHORT).show()
                                    } else {

                                        // An empty ableAmount returns from onConfirm with no
                                        // message and leaves the dialog open. Otherwise the
                                        // entered text is parsed with BigDecimal.
                                        val refund: BigDecimal = if (ableAmount.isNullOrEmpty()) {
                                            return
                                        } else {
                                            BigDecimal(money)
                                        }

                                        val allFeeAmount: BigDecimal = BigDecimal(ableAmount)

                                        // BigDecimal.equals also compares scale, so 0, 0.0 and
                                        // 0.00 are three different values and each one is checked.
                                        // For example, an entry of 0.00 matches only the third
                                        // literal.
                                        if (refund == BigDecimal("0") || refund == BigDecimal("0.0") || refund == BigDecimal("0.00")) {
                                            Toast.makeText(requireActivity(), "退款金额不能为0", Toast.LENGTH_SHORT).show()
                                        } else {
                                            // compareTo ignores scale. With 50.00 refundable, an
                                            // entry of 50 passes and 50.01 is rejected.
                                            if (allFeeAmount.compareTo(refund) < 0) {
                                                Toast.makeText(requireActivity(), "退款金额不能超过当前可退金额", Toast.LENGTH_SHORT).show()
                                            } else {
                                                // cashierState comes from showCodeCheck. State 0
                                                // routes to the refund notice page with type 0, and
                                                // state 2 shows the frozen-password alert, whose
                                                // listener does nothing. Any other value, including
                                                // the default 1 before the check answers, goes on to
                                                // authentication.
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
                                                    // Each new attempt starts the fingerprint failure
                                                    // count at zero.
                                                    pwdRetryCount = 0
                                                    // The fingerprint is tried only on Android M or
                                                    // later, with fingerprint hardware present and at
                                                    // least one fingerprint enrolled. Every other
                                                    // combination falls back to the typed-password
                                                    // dialog.
                                                    if (AndrVersionUtil.isAboveAndrM()) {
                                                        if (FingerprintManagerCompat.from(context!!).isHardwareDetected()) {
                                                            if (!FingerprintManagerCompat.from(context!!).hasEnrolledFingerprints()) {
                                                                showPasswordDialog()
                                                            } else {

                                                                // matchesStoredPassword must find an entry for the
                                                                // current id, because verifyPassword later sends
                                                                // that stored value. Without an entry, the
                                                                // typed-password dialog is shown instead.
                                                                if (matchesStoredPassword()) {
                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                        // FingerprintCipherHelper creates and checks the
                                                                        // cipher. The invalidated flag is cleared first and
                                                                        // set again only when isFingerprintChanged reports a
                                                                        // change for this cipher.
                                                                        val fpCipher = FingerprintCipherHelper.getInstance().createCipher()
                                                                        FingerprintCipherHelper.getInstance().setKeyInvalidated(activity, false)
                                                                        if (FingerprintCipherHelper.getInstance().isFingerprintChanged(fpCipher)) {
                                                                            // When the fingerprints have changed, the key is
                                                                            // marked invalidated and all three stored password
                                                                            // lists are emptied. After that,
                                                                            // matchesStoredPassword fails for every user type
                                                                            // until a password is saved again.
                                                                            FingerprintCipherHelper.getInstance().setKeyInvalidated(activity, true)
                                                                            clearSavedPasswords()
                                                                            // Confirming this alert opens the typed-password
                                                                            // dialog; its cancel listener does nothing.
                                                                            val filledPasswordAlertDialog = PasswordAlertDialog(context, "您的系统指纹已变更，请至【安全密码】中重新开启。", "取消", "去开启")
                                                                            filledPasswordAlertDialog.setConfirmListener(object : PasswordAlertDialog.ConfirmListener{
                                                                                override fun onClick3(v: View) {
                                                                                    showPasswordDialog()
                                                                                }
                                                                            })
                                                                            filledPasswordAlertDialog.setCancelListener(PasswordAlertDialog.CancelListener { })
                                                                            filledPasswordAlertDialog.show()
                                                                        } else {
                                                                            // activity?.let skips the fingerprint prompt when
                                                                            // the fragment has no activity.
                                                                            activity?.let {
                                                                                FingerprintVerifyManager.Builder(it)
                                                                                        .callback(object : FingerprintCallback {
                                                                                            // A matched fingerprint sends the stored password
                                                                                            // through verifyPassword instead of asking the user
                                                                                            // for it.
                                                                                            override fun onSucceeded() {
                                                                                                verifyPassword()
                                                                                            }

                                                                                            override fun onFailed(dialogFragment: DialogFragment) {
                                                                                                // The check runs before the increment. Failures one
                                                                                                // to four raise the count to 4; on the fifth failure
                                                                                                // 4 > 3 holds, so the typed-password dialog opens
                                                                                                // and the prompt is dismissed.
                                                                                                if (pwdRetryCount > 3) {
                                                                                                    showPasswordDialog()
                                                                                                    dialogFragment.dismiss()
                                                                                                }
                                                                                                pwdRetryCount += 1
                                                                                            }

                                                                                            // Choosing to use the password opens the
                                                                                            // typed-password dialog straight away, without
                                                                                            // counting a failure.
                                                                                            override fun onUsepwd() {
                                                                                                showPasswordDialog()
                                                                                            }

                                                                                            // The no-enrolment and cancel callbacks do nothing.
                                                                                            // Enrolment was already checked before the prompt
                                                                                            // was built.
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

                                                // Reached for every amount that passed validation,
                                                // whichever cashierState branch ran above. Rejected
                                                // amounts keep the dialog open for correction.
                                                refiundCustomDialog.dismiss()
                                            }

                                        }

                                    }
                                }
                            })


                            refiundCustomDialog.show()
                            // A one-shot Timer focuses the input and raises the keyboard 300 ms
                            // after show(), then cancels itself so no timer is left behind.
                            val timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    refiundCustomDialog.focusAndShowKeyboard()
                                    timer.cancel()
                                }
                            }, 300)
                        }

                    }

                })
    }

    /**
     * Shared by every PrinterHelper.print call in this class. It ends the loading indicator
     * whether printing completes or fails; a failure also logs the message and shows the
     * print-failed error.
     */
    private val printListener = object : PrintListener {
        override fun onSuccess(printResult: PrintResult) {
        }

        override fun onComplete() {
            // Errors from hideLoading are caught and printed so they never leave the printer
            // callback.
            try {
                hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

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
     * Picks the preference list that matches the user type: 1 is settle, 2 is shop, and anything
     * else, including null, is cashier. Returns true when any entry's text before the first '='
     * equals the current id's toString. Example: entries 7=x and 9=y with shop id 9 give true; an
     * empty or missing list gives false.
     */
    private fun matchesStoredPassword(): Boolean = when (userProvider?.getUserType()) {
        1 -> {
            val settlePassword = PreferenceStore.instance.getString("settlePassword")
            val settleId = userProvider?.getSettle()?.settleID
            if (settlePassword.isNullOrEmpty())
                false
            else
                StringListUtils.splitByComma(settlePassword).any {
                    // A null id becomes the text "null", so it matches only an entry written as
                    // null=...
                    it.split("=")[0] == settleId.toString()
                }
        }
        2 -> {
            val shopPassword = PreferenceStore.instance.getString("shopPassword")
            val shopId = userProvider?.getShop()?.shopID
            if (shopPassword.isNullOrEmpty())
                false
            else
                StringListUtils.splitByComma(shopPassword).any {
                    it.split("=")[0] == shopId.toString()
                }
        }
        else -> {
            val cashierPassword = PreferenceStore.instance.getString("cashierPassword")
            val cashierId = userProvider?.getCasherInfo()?.id
            if (cashierPassword.isNullOrEmpty())
                false
            else
                StringListUtils.splitByComma(cashierPassword).any {
                    it.split("=")[0] == cashierId.toString()
                }
        }
    }

    private var listPosition: Int = 0

    private var cashierName: String = ""
    /**
     * Holds the "refundInfo" argument. When the refund terminal carries refund info, this value
     * must be non-empty, and it is sent as the third argument of both detail queries.
     */
    private var cashierName2: String? = null
    private var extraValue: String? = null
    /**
     * Holds the "flag" argument. Any non-empty value turns off every payOrderInfo-based query in
     * parseArguments and every payOrderInfo-based row and card in refreshCards.
     */
    private var cashierName3: String = ""
    /**
     * Holds the "originalOrder" argument. A non-empty value forces getPayState to 1, uses header
     * position 3, skips the REFUND checks on payOrderInfo and lists every refund detail card.
     */
    private var filterValue:String = ""
    /**
     * Order key sent by every refundOrder call. It is assigned only in refreshCards, from
     * payOrderInfo.orderKey or the refund terminal's orderKey, so it stays empty until cards have
     * been built with a key.
     */
    private var accountId:String = ""
    /**
     * Holds the "account_detail_flag" argument, which is passed unchanged to OrderInfoAdapter and
     * RefundCard.
     */
    private var accountDetailFlag:String = ""

    /**
     * Fingerprint success path. It looks up the stored value for the current id in the same list
     * matchesStoredPassword checked, encrypts it with the accessToken preference as the AES key,
     * and calls refundOrder with passwordFlag true and final argument 2. Nothing is sent if the
     * token or the encrypted text is empty.
     */
    private fun verifyPassword(){
        var password = ""
        var paramId:Number? = null
        when(userProvider?.getUserType()){
            1 ->{
                var cashierPassword = PreferenceStore.getString("settlePassword")
                paramId = userProvider?.getSettle()?.settleID

                if(!cashierPassword.isNullOrEmpty()){
                    val cashierTypes = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    // The loop does not stop at a match, so when several entries share an id the
                    // last one wins. savePasswordRecord removes same-id entries before appending a
                    // new one.
                    for(item in cashierTypes){
                        if(item.split("=")[0] == paramId.toString()){
                            password = item.split("=")[1]
                        }
                    }
                }
            }
            2 ->{
                var cashierPassword = PreferenceStore.getString("shopPassword")
                paramId = userProvider?.getShop()?.shopID

                if(!cashierPassword.isNullOrEmpty()){
                    val cashierTypes = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    for(item in cashierTypes){
                        if(item.split("=")[0] == paramId.toString()){
                            password = item.split("=")[1]
                        }
                    }
                }
            }else ->{
                var cashierPassword = PreferenceStore.getString("cashierPassword")
                paramId = userProvider?.getCasherInfo()?.id

                if(!cashierPassword.isNullOrEmpty()){
                    val cashierTypes = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    for(item in cashierTypes){
                        if(item.split("=")[0] == paramId.toString()){
                            password = item.split("=")[1]
                        }
                    }
                }
            }
        }
        // The accessToken preference is the key for EncryptionUtils.aesEncrypt on both the
        // fingerprint path and the typed-password path.
        val android_id = PreferenceStore.getString("accessToken")
        if(!android_id.isNullOrEmpty()) {
            val pwd = EncryptionUtils.aesEncrypt(password, android_id)
            if (!pwd.isNullOrEmpty()) {
                presenter.refundOrder(accountId, pwd,payWayType,true,2)
            }
        }
    }

    /**
     * Typed-password path. The input is encrypted with the accessToken key and sent with
     * passwordFlag false and final argument 1. While accountId is empty the input is ignored and
     * the dialog stays open. Once accountId is set, the dialog is dismissed even when no token
     * exists and nothing was sent.
     */
    private fun showPasswordDialog(){
        if(passwordDialog!=null &&passwordDialog!!.isShowing){
            passwordDialog!!.dismiss()
        }
        passwordDialog = PasswordDialog(context)
        passwordDialog?.setInputListener(object :PasswordDialog.PasswordInputListener{
            override fun onPasswordInput(password: String) {
                if(!getAccountId().isNullOrEmpty()) {
                    val android_id = PreferenceStore.getString("accessToken")
                    if (!android_id.isNullOrEmpty()) {
                        val pwd = EncryptionUtils.aesEncrypt(password, android_id)
                        if (!pwd.isNullOrEmpty()) {
                            presenter.refundOrder(getAccountId(),pwd,payWayType,false,1)
                        }
                    }
                    passwordDialog?.dismiss()
                }
            }
        })
        passwordDialog?.show()
    }

    /**
     * Copies Bundle values into fields, leaving a field untouched when its key is absent, so
     * values survive from earlier resumes. It then sends detail queries for whichever of the two
     * modes is present; both can run in one call. checkSecurityCode is requested exactly once per
     * call, either in the refund-info branch before its early return or at the end.
     */
    fun parseArguments (){
        val args = arguments // 获取传递过来的Bundle
        if (args != null) {
            val payOrderObject = args.getSerializable("pay_order_info")
            if (payOrderObject != null) {
                payOrderInfo = payOrderObject as NewTradeListRes.PayOrderInfoList
            }
            val payTerminalObject = args.getSerializable("PayTerminal")
            if (payTerminalObject != null) {
                refundTerminal = payTerminalObject as NewPayTerminal
            }
            val refundInfo = args.getString("refundInfo")
            if (refundInfo != null) {
                cashierName2= refundInfo
            }
            val cashierFlag = args.getString("flag")
            if (!cashierFlag.isNullOrEmpty()) {
                cashierName3= cashierFlag
            }
            val originalInfo = args.getString("originalOrder")
            if (!originalInfo.isNullOrEmpty()) {
               filterValue= originalInfo
            }

            val flag = args.getString("account_detail_flag")
            if (!flag.isNullOrEmpty()) {
                accountDetailFlag = flag
            }
            // Order mode runs only with an order and no "flag" value. When "originalOrder" is
            // absent and transType contains REFUND in any case, refundOrderKey is also passed to
            // both queries; otherwise the third argument is null.
            if(payOrderInfo!=null&&cashierName3.isNullOrEmpty()){
                selectedOrder = payOrderInfo
                selectedOrder?.let { order ->
                    if(filterValue.isNullOrEmpty()){
                        // transType!! throws if the order has no type, and payOrderNo and orderKey
                        // are also required with !!.
                        if(order.transType!!.contains("REFUND",true)) {
                            presenter.queryTradeDetail(order.payOrderNo!!, order.orderKey!!, order.refundOrderKey)
                            // Ticket detail is requested only when the POS is ready. Its reply
                            // starts the logo download and the ticket-setting query in
                            // showTicketDetail.
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(order.orderKey, order.payOrderNo, order.refundOrderKey)
                            }
                        }else{
                            presenter.queryTradeDetail(order.payOrderNo!!, order.orderKey!!, null)
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(order.orderKey, order.payOrderNo, null)
                            }
                        }
                    }else{
                        presenter.queryTradeDetail(order.payOrderNo!!, order.orderKey!!, null)
                        if (PosManager.getInstance().isReady()) {
                            presenter.loadTicketDetail(order.orderKey, order.payOrderNo, null)
                        }
                    }
                }
            }


            // In refund-terminal mode the argument also becomes payTerminal, so the refund button
            // has data before showPayTerminal answers.
            if(refundTerminal!=null) {
                payTerminal = refundTerminal
                // Without refund info, both keys must be present. With refund info, the
                // "refundInfo" argument must also be non-empty and is sent as the third argument.
                // A missing value shows a parameter-error toast and skips the queries.
                payTerminal?.let { terminal ->
                    if(terminal.refundInfo==null) {
                        if (terminal.payOrderKey != null && terminal.orderKey != null) {
                            presenter.queryTradeDetail(terminal.payOrderKey!!, terminal.orderKey!!, null)
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(terminal.orderKey, terminal.payOrderKey, null)
                            }
                        }else{
                            Toast.makeText(requireActivity(), "参数异常", Toast.LENGTH_SHORT).show()
                        }
                    }else {
                        if (terminal.payOrderKey != null&&terminal.orderKey != null &&(cashierName2 !=null&&!cashierName2.isNullOrEmpty())) {
                            presenter.queryTradeDetail(terminal.payOrderKey!!, terminal.orderKey!!, cashierName2!!)
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(terminal.orderKey, terminal.payOrderKey, cashierName2)
                            }
                            // The security-code check is requested here and the method returns, so
                            // the call at the end is not made a second time.
                            presenter.checkSecurityCode()
                            return
                        }else{
                            Toast.makeText(requireActivity(), "参数异常", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        presenter.checkSecurityCode()
    }

    /**
     * Wraps a TerminalHeaderCard. refreshCards chooses position 1, 2 or 3; the third argument is
     * the order's transType for position 1 and empty otherwise.
     */
    private fun buildTerminalCard(terminal: NewPayTerminal, position: Int,cashierName:String?): Card {
        return Card.Builder(context!!)
            .withProvider(TerminalHeaderCard(terminal, position,cashierName))
            .setLayout(R.layout.card_accout_detail_title)
            .endConfig()
            .build()
    }

    /**
     * Builds the list card. Its OrderInfoAdapter renders the label-value rows collected by
     * refreshCards, together with the order, the original payment number, the refund flag and
     * accountDetailFlag.
     */
    private fun buildOrderListCard(
        payOrder: NewTradeListRes.PayOrderInfoList,
        oldOrderNo:String,
        terminal: NewPayTerminal,
        position: Boolean,
        cards: MutableList<ItemMap>
    ): Card {
        return Card.Builder(context!!).withProvider(com.dexafree.materialList.card.provider.ListCardProvider())
            .setLayout(R.layout.card_common_list)
            .setTitleColor(R.color.text_light_dark)
            .setAdapter(
                OrderInfoAdapter(
                    context!!,
                    payOrder,
                    oldOrderNo,
                    position,
                    terminal,
                    cards,
                    R.layout.card_common_item,
                    accountDetailFlag,
                    activity
                )
                        as ListAdapter
            )
            .endConfig()
            .build()
    }

    fun getAccountId():String{
        return accountId
    }

    private var wxOrderNo = ""

    /**
     * Rebuilds the card list from scratch: header cards, one list card of label-value rows, refund
     * detail cards and at most one refund button card, in that order. Rows are appended in a fixed
     * sequence, with separate branches for order mode and refund-terminal mode, so both modes can
     * add rows. accountId, isRefund and orderNo are set here as side effects. A null terminal only
     * clears the list.
     */
    private fun refreshCards(terminal: NewPayTerminal?) {
        // clearAll runs first, so each call replaces the previous cards instead of adding to them.
        requireView().findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        if (terminal != null) {
            val cardsArray = ArrayList<Card>()
            // With "originalOrder" set, the header uses position 3 whatever payOrderInfo holds.
            if (filterValue.isNullOrEmpty()) {
                if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                    cardsArray.add(
                        buildTerminalCard(
                            terminal,
                            1,
                            payOrderInfo?.transType
                        )
                    )
                }
            } else {
                cardsArray.add(
                    buildTerminalCard(
                        terminal,
                        3,
                        ""
                    )
                )
            }

            // The refund terminal adds its own header with position 2, so both headers appear when
            // both arguments were given.
            if (refundTerminal != null) {
                cardsArray.add(
                    buildTerminalCard(
                        terminal,
                        2,
                        ""
                    )
                )
            }
            //按顺序添加一下对应的，标题-内容
            val mutableList = mutableListOf<ItemMap>()

            // Most rows are skipped when their source value is null or empty, so the number of
            // rows varies per transaction. Amount rows are the exception and fall back to
            // formatMoney("").
            val storeName = terminal.sellerName
            if (!storeName.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_deal_shop_name),
                        storeName!!
                    )
                )
            }
            // The transaction-type row is added once for order mode and once more for
            // refund-terminal mode.
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo?.transType!!.contains(
                            "REFUND",
                            true
                        )) {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_trans_type_name),
                                ""
                            )
                        )
                    } else {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_trans_type_name),
                                ""
                            )
                        )
                    }
                } else {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_trans_type_name),
                            ""
                        )
                    )
                }
            }
            if (refundTerminal != null) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_trans_type_name),
                        ""
                    )
                )
            }
            // The deal-type row appears only when outTradeType is non-empty, and orderNo keeps the
            // raw value.
            val paymentModel = terminal.outTradeType
            if (!paymentModel.isNullOrEmpty()) {
                orderNo = terminal.outTradeType
                val paymentModelString: String = when (terminal.outTradeType) {
                    "QUICK_PASS_ORDER" -> {
                        ""
                    }
                    "" -> {
                        ""
                    }
                    "ORDER" -> {
                        ""
                    }
                    "QUICK_WALLET_BOX" -> {
                        ""
                    }
                    else -> {
                        ""
                    }
                }
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_deal_type_name),
                        paymentModelString
                    )
                )
            }
            // payMethodName is shown as it is when present. Only otherwise is payWayType mapped by
            // substring, in the same order as getPayWayText: WEIXIN, ALIPAY, BANKCARD, then UNION,
            // CMBCHINA or CCBCHINA, else other. For example, UNION_QR maps to the union pay
            // string.
            val paymentWay = terminal.payMethodName
            if (!paymentWay.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_title_pay_method),
                        paymentWay!!
                    )
                )
            } else {
                val paymentWayString: String? = terminal.payWayType
                if (!paymentWayString.isNullOrEmpty()) {
                    val paymentWayStr: String = when {
                        paymentWayString!!.contains(
                            "WEIXIN",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_weixin
                            )
                        }
                        paymentWayString!!.contains(
                            "ALIPAY",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_zhifubao
                            )
                        }
                        paymentWayString!!.contains(
                            "BANKCARD",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_shortcut
                            )
                        }
                        paymentWayString!!.contains(
                            "UNION",
                            true
                        ) || paymentWayString.contains(
                            "CMBCHINA",
                            true
                        ) || paymentWayString.contains(
                            "CCBCHINA",
                            true
                        ) -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_unionpay
                            )
                        }
                        else -> {
                            this.context!!.getString(
                                R.string.tv_pay_way_other
                            )
                        }
                    }
                    if (paymentWayStr.isNotEmpty()) {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_title_pay_method),
                                paymentWayStr
                            )
                        )
                    }
                }
            }
            // Amount row for order mode. A REFUND transType shows the refund amount, preferring
            // the first refundInfo entry and then terminal.refundAmount. Other types, and
            // "originalOrder" mode, show orderTotal instead.
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                payOrderInfo?.let {
                    if (filterValue.isNullOrEmpty()) {
                        if (it.transType!!.contains(
                                "REFUND",
                                true
                            )) {
                            isRefund = true
                            if (terminal.refundInfo != null) {
                                // Only the first refundInfo entry is used for this row; each entry
                                // is listed on its own by the refund detail cards further down.
                                if (terminal.refundInfo!![0] != null) {
                                    if (!terminal.refundInfo!![0].refundAmount.isNullOrEmpty()) {
                                        // Amounts of 1 or more use formatMoneyTwoDecimals and
                                        // smaller ones use formatMoney. For example, 12.5 takes
                                        // the first and 0.5 the second. Every amount row uses the
                                        // same threshold.
                                        if (BigDecimal(
                                                terminal.refundInfo!![0].refundAmount!!
                                            ) >= BigDecimal(
                                                "1"
                                            )
                                        ) {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoneyTwoDecimals(
                                                        terminal.refundInfo!![0].refundAmount
                                                    )
                                                )
                                            )
                                        } else {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoney(
                                                        terminal.refundInfo!![0].refundAmount
                                                    )
                                                )
                                            )
                                        }
                                    } else {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoney("")
                                            )
                                        )
                                    }
                                } else {
                                    if (!terminal.refundAmount.isNullOrEmpty()) {
                                        if (BigDecimal(
                                                terminal.refundAmount!!
                                            ) >= BigDecimal(
                                                "1"
                                            )
                                        ) {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoneyTwoDecimals(
                                                        terminal.refundAmount
                                                    )
                                                )
                                            )
                                        } else {
                                            mutableList.add(
                                                ItemMap(
                                                    this.context!!.getString(R.string.tv_refund_unit),
                                                    formatMoney(terminal.refundAmount)
                                                )
                                            )
                                        }
                                    } else {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoney("")
                                            )
                                        )
                                    }
                                }
                            } else {
                                if (!terminal.refundAmount.isNullOrEmpty()) {
                                    if (BigDecimal(
                                            terminal.refundAmount!!
                                        ) >= BigDecimal(
                                            "1"
                                        )
                                    ) {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoneyTwoDecimals(
                                                    terminal.refundAmount
                                                )
                                            )
                                        )
                                    } else {
                                        mutableList.add(
                                            ItemMap(
                                                this.context!!.getString(R.string.tv_refund_unit),
                                                formatMoney(terminal.refundAmount)
                                            )
                                        )
                                    }
                                } else {
                                    mutableList.add(
                                        ItemMap(
                                            this.context!!.getString(R.string.tv_refund_unit),
                                            formatMoney("")
                                        )
                                    )
                                }
                            }
                        } else {
                            if (!terminal.orderTotal.isNullOrEmpty()) {
                                if (BigDecimal(
                                        terminal.orderTotal!!
                                    ) >= BigDecimal(
                                        "1"
                                    )
                                ) {
                                    mutableList.add(
                                        ItemMap(
                                            this.context!!.getString(R.string.tv_deal_unit),
                                            formatMoneyTwoDecimals(
                                                terminal.orderTotal
                                            )
                                        )
                                    )
                                } else {
                                    mutableList.add(
                                        ItemMap(
                                            this.context!!.getString(R.string.tv_deal_unit),
                                            formatMoney(terminal.orderTotal)
                                        )
                                    )
                                }
                            } else {
                                mutableList.add(
                                    ItemMap(
                                        this.context!!.getString(R.string.tv_deal_unit),
                                        formatMoney("")
                                    )
                                )
                            }
                        }

                    } else {
                        if (!terminal.orderTotal.isNullOrEmpty()) {
                            if (BigDecimal(
                                    terminal.orderTotal!!
                                ) >= BigDecimal(
                                    "1"
                                )
                            ) {
                                mutableList.add(
                                    ItemMap(
                                        this.context!!.getString(R.string.tv_deal_unit),
                                        formatMoneyTwoDecimals(
                                            terminal.orderTotal
                                        )
                                    )
                                )
                            } else {
                                mutableList.add(
                                    ItemMap(
                                        this.context!!.getString(R.string.tv_deal_unit),
                                        formatMoney(terminal.orderTotal)
                                    )
                                )
                            }
                        } else {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_deal_unit),
                                    formatMoney("")
                                )
                            )
                        }
                    }
                }
            }
            // Refund-terminal mode adds its own refund amount row. Unlike order mode, a missing
            // amount adds no row here instead of formatMoney("").
            if (refundTerminal != null) {
                isRefund = true
                if (terminal.refundInfo != null) {
                    if (terminal.refundInfo!![0] != null && terminal.refundInfo!![0].refundAmount != null) {
                        if (BigDecimal(
                                terminal.refundInfo!![0].refundAmount!!
                            ) >= BigDecimal(
                                "1"
                            )
                        ) {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoneyTwoDecimals(
                                        terminal.refundInfo!![0].refundAmount
                                    )
                                )
                            )
                        } else {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoney(
                                        terminal.refundInfo!![0].refundAmount
                                    )
                                )
                            )
                        }
                    }
                } else {
                    if (terminal.refundAmount != null && !terminal.refundAmount.isNullOrEmpty()) {
                        if (BigDecimal(
                                terminal.refundAmount!!
                            ) >= BigDecimal(
                                "1"
                            )
                        ) {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoneyTwoDecimals(
                                        terminal.refundAmount
                                    )
                                )
                            )
                        } else {
                            mutableList.add(
                                ItemMap(
                                    this.context!!.getString(R.string.tv_refund_unit),
                                    formatMoney(terminal.refundAmount)
                                )
                            )
                        }
                    }
                }
            }
            // Status row. Refunds read refundStatus from the first refundInfo entry when the list
            // exists, or else from the terminal; payments read payStatus. The row is skipped when
            // the status is null.
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains("REFUND", true)) {
                        var statusDesc ="";
                        val status = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundStatus} else {terminal.refundStatus}
                        if (status != null) {
                            if (status!!.contains(
                                    "SUCCESS",
                                    true
                                )) {
                                statusDesc = ""
                            } else if (status!!.contains(
                                    "FAILURE",
                                    true
                                )) {
                                statusDesc = ""
                            } else if (status!!.contains(
                                    "",
                                    true
                                )) {
                                statusDesc = ""
                            }
                            mutableList.add(ItemMap("", statusDesc))
                        }
                    } else {
                        if (terminal.payStatus != null) {
                            var  payStatusDes = "";
                            if (terminal.payStatus!!.contains(
                                    "SUCCESS",
                                    true
                                )) {
                                payStatusDes = ""
                            } else if (terminal.payStatus!!.contains(
                                    "FAILURE",
                                    true
                                )) {
                                payStatusDes = ""
                            } else if (terminal.payStatus!!.contains(
                                    "",
                                    true
                                )) {
                                payStatusDes = ""
                            }
                            mutableList.add(ItemMap("", payStatusDes))
                        }
                    }
                } else {
                   if (terminal.payStatus != null) {
                       var  payStatusDes = "";
                       if (terminal.payStatus!!.contains(
                               "SUCCESS",
                               true
                           )
                       ) {
                           payStatusDes = ""
                       } else if (terminal.payStatus!!.contains(
                               "FAILURE",
                               true
                           )
                       ) {
                           payStatusDes = ""
                       } else if (terminal.payStatus!!.contains(
                               "",
                               true
                           )
                       ) {
                           payStatusDes = ""
                       }
                       mutableList.add(ItemMap("", payStatusDes))
                   }
                }
            }
            if (refundTerminal != null) {
                // Refund-terminal mode chooses its status source by the same rule: the first
                // refundInfo entry when the list exists, otherwise the terminal's refundStatus.
                val status: String? = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundStatus} else {terminal.refundStatus}
                if (status != null) {
                    var statusDes = ""
                    if (status!!.contains(
                            "SUCCESS",
                            true
                        )
                    ) {
                        statusDes = ""
                    } else if (status!!.contains(
                            "FAILURE",
                            true
                        )
                    ) {
                        statusDes = ""
                    } else if (status!!.contains(
                            "",
                            true
                        )
                    ) {
                        statusDes = ""
                    }
                    mutableList.add(ItemMap("", statusDes))
                }
            }

            // Set to the original payment number only for refund rows. It stays empty for payments
            // and is passed to OrderInfoAdapter as oldOrderNo.
            var pelvatixOrderNo=""
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                payOrderInfo?.let {
                    if (filterValue.isNullOrEmpty()) {
                        if (it.transType!!.contains(
                                "REFUND",
                                true
                            )
                        ) {
                            if (!it.payOrderNo.isNullOrEmpty()) {
                                pelvatixOrderNo = it.payOrderNo!!
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_old_order_pay),
                                        it.payOrderNo!!
                                    )
                                )
                            }
                            if (!it.orderKey.isNullOrEmpty()) {
                                // accountId is taken from the orderKey that is displayed, so a
                                // refund always targets the order shown on the card.
                                accountId = it.orderKey!!
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_old_consume_order_pay),
                                        it.orderKey!!
                                    )
                                )
                            }
                        } else {
                            if (!it.payOrderNo.isNullOrEmpty()) {
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_order_pay),
                                        it.payOrderNo!!
                                    )
                                )
                            }
                            if (!it.orderKey.isNullOrEmpty()) {
                                accountId = it.orderKey!!
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_order_number),
                                        it.orderKey!!
                                    )
                                )
                            }
                        }
                    } else {
                        if (!it.payOrderNo.isNullOrEmpty()) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_pay),
                                    it.payOrderNo!!
                                )
                            )
                        }
                        if (!it.orderKey.isNullOrEmpty()) {
                            accountId = it.orderKey!!
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_number),
                                    it.orderKey!!
                                )
                            )
                        }
                    }
                }
            }
            if (refundTerminal != null) {
                if (!terminal.payOrderNo.isNullOrEmpty()) {
                    pelvatixOrderNo = terminal.payOrderNo!!
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_old_order_pay),
                            terminal.payOrderNo!!
                        )
                    )
                }
                if (!terminal.orderKey.isNullOrEmpty()) {
                    // In refund-terminal mode the terminal's orderKey overrides any value set from
                    // payOrderInfo above, because this branch runs later.
                    accountId = terminal.orderKey!!
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_old_consume_order_pay),
                            terminal.orderKey!!
                        )
                    )
                }
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains(
                            "REFUND",
                            true
                        )
                    ) {
                        // The refund time comes from the first refundInfo entry when the list
                        // exists, otherwise from the terminal. It is parsed to milliseconds and
                        // reformatted as yyyy-MM-dd HH:mm.
                        val displayRefundTime = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundTime} else {terminal.refundTime}
                        if (displayRefundTime != null) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_refund_time),
                                    formatTimestampMillis(
                                        parseDateToMillis(
                                            displayRefundTime
                                        ), "yyyy-MM-dd HH:mm"
                                    )
                                )
                            )
                        }
                    } else {
                        if (terminal.orderTime != null) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_order_deal_time),
                                    formatTimestampMillis(
                                        parseDateToMillis(
                                            terminal.orderTime
                                        ), "yyyy-MM-dd HH:mm"
                                    )
                                )
                            )
                        }
                    }
                } else {
                    if (terminal.orderTime != null) {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_order_deal_time),
                                formatTimestampMillis(
                                    parseDateToMillis(
                                        terminal.orderTime
                                    ), "yyyy-MM-dd HH:mm"
                                )
                            )
                        )
                    }
                }
            }
            // The refund-terminal time row uses the same source rule and format as the order-mode
            // refund time above.
            if (refundTerminal != null) {
                val displayRefundTime = if (terminal.refundInfo != null) {terminal.refundInfo!![0]?.refundTime} else {terminal.refundTime}
                if (displayRefundTime != null) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_order_refund_time),
                            formatTimestampMillis(
                                parseDateToMillis(
                                    displayRefundTime
                                ), "yyyy-MM-dd HH:mm"
                            )
                        )
                    )
                }
            }
            // Mobile numbers longer than 10 characters are masked by keeping characters 0-2 and
            // 7-10; for example, 12345678901 becomes 123****8901. Shorter numbers are shown whole,
            // and a name without a mobile number is shown alone.
            if (!terminal.casherName.isNullOrEmpty() && !terminal.casherMobile.isNullOrEmpty()) {
                if (terminal.casherMobile!!.length > 10) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_cashier_name),
                            terminal.casherName + "(" + (terminal.casherMobile!!.substring(
                                0,
                                3
                            ) + "****" + terminal.casherMobile.substring(7, 11)) + ")"
                        )
                    )
                } else {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_cashier_name),
                            terminal.casherName + "(" + terminal.casherMobile + ")"
                        )
                    )
                }
            } else {
                if (!terminal.casherName.isNullOrEmpty()) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_cashier_name),
                            terminal.casherName!!
                        )
                    )
                }
            }
            if (!terminal.paymentPos.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        "",
                        terminal.paymentPos!!
                    )
                )
            }
            if (!terminal.payRemark.isNullOrEmpty()) {
                mutableList.add(
                    ItemMap(
                        getString(R.string.tv_account_detail_remark),
                        terminal.payRemark!!
                    )
                )
            }
            // The refund operator row is shown only for REFUND orders without "originalOrder",
            // with the same mobile masking as the cashier row.
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains(
                            "REFUND",
                            true
                        )
                    ) {
                        if (!terminal.refundCasherName.isNullOrEmpty()) {
                            if (!terminal.refundCasherMobile.isNullOrEmpty()) {
                                if (terminal.refundCasherMobile!!.length > 10) {
                                    mutableList.add(
                                        ItemMap(
                                            getString(R.string.tv_account_detail_refund_name),
                                            terminal.refundCasherName + "(" + (terminal.refundCasherMobile.substring(
                                                0,
                                                3
                                            ) + "****" + terminal.refundCasherMobile.substring(
                                                7,
                                                11
                                            )) + ")"
                                        )
                                    )
                                } else {
                                    mutableList.add(
                                        ItemMap(
                                            getString(R.string.tv_account_detail_refund_name),
                                            terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"
                                        )
                                    )
                                }
                            } else {
                                mutableList.add(
                                    ItemMap(
                                        getString(R.string.tv_account_detail_refund_name),
                                        terminal.refundCasherName!!
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Refund-terminal mode always gets the refund operator row when a refund cashier name
            // exists, with the same masking.
            if (refundTerminal != null) {
                if (!terminal.refundCasherName.isNullOrEmpty()) {
                    if (!terminal.refundCasherMobile.isNullOrEmpty()) {
                        if (terminal.refundCasherMobile!!.length > 10) {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_account_detail_refund_name),
                                    terminal.refundCasherName + "(" + (terminal.refundCasherMobile.substring(
                                        0,
                                        3
                                    ) + "****" + terminal.refundCasherMobile.substring(7, 11)) + ")"
                                )
                            )
                        } else {
                            mutableList.add(
                                ItemMap(
                                    getString(R.string.tv_account_detail_refund_name),
                                    terminal.refundCasherName + "(" + terminal.refundCasherMobile + ")"
                                )
                            )
                        }
                    } else {
                        mutableList.add(
                            ItemMap(
                                getString(R.string.tv_account_detail_refund_name),
                                terminal.refundCasherName!!
                            )
                        )
                    }
                }
            }
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                if (payOrderInfo!!.transType!!.contains(
                        "REFUND",
                        true
                    )
                ) {
                    if (!terminal.refundPos.isNullOrEmpty()) {
                        mutableList.add(
                            ItemMap(
                                "",
                                terminal.refundPos!!
                            )
                        )
                    }
                }
                }
            }
            // The refund POS row is added for refund-terminal mode whenever refundPos is
            // non-empty.
            if (refundTerminal != null) {
                if (!terminal.refundPos.isNullOrEmpty()) {
                    mutableList.add(
                        ItemMap(
                            "",
                            terminal.refundPos!!
                        )
                    )
                }
            }
            // getPayState is 0 for refund orders and for refund-terminal mode without
            // "originalOrder", and only then is the refund order key listed.
            if (getPayState() == 0) {
                if (!terminal.refundOrderKey.isNullOrEmpty()) {
                    mutableList.add(
                        ItemMap(
                            getString(R.string.tv_account_detail_refund_order_num),
                            terminal.refundOrderKey!!
                        )
                    )
                }
            }
            // Built only when payOrderInfo is present; without it, the rows collected above are
            // not shown.
            payOrderInfo?.let { cardsArray.add(buildOrderListCard(it, pelvatixOrderNo, terminal, isRefund, mutableList)) }
            // One refund detail card is added per refundInfo entry. Without "originalOrder" this
            // happens only for non-refund orders in order mode; with it, for every entry whatever
            // payOrderInfo holds.
            if (filterValue.isNullOrEmpty()) {
                if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                    if (payOrderInfo != null) {
                        val transType = payOrderInfo!!.transType!!
                        if (!transType.contains(
                                "REFUND",
                                true
                            )
                        ) {
                            if (terminal.refundInfo != null) {
                                for (index in terminal.refundInfo!!.indices) {
                                    val models = terminal.refundInfo!!.get(index)
                                    val refundDetailCard =
                                        createRefundDetailCard(
                                            payOrderInfo,
                                            index,
                                            models,
                                            terminal
                                        )
                                    cardsArray.add(refundDetailCard)
                                }
                            }
                        }
                    }
                }
            } else {
                if (terminal.refundInfo != null) {
                    for (index in terminal.refundInfo!!.indices) {
                        val models = terminal.refundInfo!!.get(index)
                        val refundDetailCard =
                            createRefundDetailCard(
                                payOrderInfo,
                                index,
                                models,
                                terminal
                            )
                        cardsArray.add(refundDetailCard)
                    }
                }
            }
            // The refund button card needs a transType containing PAY (this check is skipped with
            // "originalOrder"), a refundable amount above 0, and an outTradeType containing
            // QUICK_PASS_ORDER or QUICK_WALLET_BOX. For example, a refundable amount of 0.00 gives
            // no button.
            if (payOrderInfo != null && cashierName3.isNullOrEmpty()) {
                if (filterValue.isNullOrEmpty()) {
                    if (payOrderInfo!!.transType!!.contains(
                            "PAY",
                            true
                        )
                    ) {
                        if (!terminal.ableRefundAmount.isNullOrEmpty()) {
                            if (BigDecimal(
                                    terminal.ableRefundAmount
                                ) > BigDecimal(
                                    "0"
                                )
                            ) {
                                if (payOrderInfo!!.outTradeType!!.contains("QUICK_PASS_ORDER") || payOrderInfo!!.outTradeType!!.contains("QUICK_WALLET_BOX")) {
                                    cardsArray.add(createRefundCard())
                                }
                            }
                        }
                    }
                } else {
                    if (!terminal.ableRefundAmount.isNullOrEmpty()) {
                        if (BigDecimal(
                                terminal.ableRefundAmount
                            ) > BigDecimal(
                                "0"
                            )
                        ) {
                            if (payOrderInfo!!.outTradeType!!.contains(
                                    "QUICK_PASS_ORDER"
                                ) || payOrderInfo!!.outTradeType!!.contains(
                                    "QUICK_WALLET_BOX"
                                )) {
                                cardsArray.add(createRefundCard())
                            }
                        }
                    }
                }
            }
            // All cards are handed over in one call after the list is complete, in the order they
            // were added.
            addCards(cardsArray)
        }
    }


    private lateinit var mViewAction: ViewAction

    /**
     * Both card builders route clicks on mRefundBn to cardAdapter, so it must be set before either
     * runs. context!! throws if the fragment is detached.
     */
    private fun createRefundCard(): Card {
        return Card.Builder(context!!)
            .withProvider(CardProvider<CardProvider<*>>())
            .setLayout(R.layout.card_refund)
            .addAction(R.id.mRefundBn, cardAdapter!!)
            .endConfig()
            .build()
    }

    /**
     * refundInfo and payTerminal are forced with !!, so callers must pass non-null values.
     * payOrderInfo may be null, as it can be in "originalOrder" mode.
     */
    private fun createRefundDetailCard(
        payOrderInfo: NewTradeListRes.PayOrderInfoList?,
        position: Int,
        refundInfo: NewPayTerminal.RefundInfo?,
        payTerminal: NewPayTerminal?
    ): Card {
        return Card.Builder(context!!)
            .withProvider(
                RefundCard(
                    payOrderInfo,
                    position,
                    refundInfo!!,
                    payTerminal!!,
                    accountDetailFlag,
                    activity
                )
            )
            .setLayout(R.layout.card_refund_detail_first)
            .addAction(R.id.mRefundBn, cardAdapter!!)
            .endConfig()
            .build()
    }

    /**
     * POS 可用且开启自动打印时，提示后查询小票详情用于打印；
     * 否则提示后关闭当前页面
     * */
    fun handleRefund(refundres: RefundRes) {
        // autoPrintType comes from showTicketSettingDetail; if that reply has not arrived, it is
        // still 0 and the screen closes without printing. With printing enabled, hasPrinted makes
        // the next showTicketDetail reply print the receipt and finish.
        if (PosManager.instance.isReady()) {
            if (autoPrintType == 1) {
                hideLoading()
                toast(getString(R.string.tv_refund_state))
                mPresenter.loadTicketDetail(
                    refundres.orderKey,
                    refundres.payOrderNo,
                    refundres.refundOrderNo
                )
                hasPrinted = true
            } else
                finishWithToast()
        } else
            finishWithToast()
    }

    private fun finishWithToast() {
        hideLoading()
        toast(getString(R.string.tv_refund_state))
        if (null != activity) {
            activity!!.finish()
        }
        if (null != activity) {
            activity!!.finish()
        }
    }

    /**
     * result.first is the response code, result.second the message and result.third the refund
     * data. Code 000 hands the data to handleRefund. QPA_000045 offers a retry, and QPA_000046
     * shows the message in an alert whose listener does nothing. Any other code toasts the message
     * when it is non-empty.
     */
    override fun showRefund(result: Triple<String, String, RefundRes>, passwordFlag: Boolean) {
        if (result.first == null) return
        if (result.first == "000") {
            if (result.third != null) {
                handleRefund(result.third)
            }
        } else if (result.first == "QPA_000045") {
            // On retry, a new PasswordDialog replaces any one that is showing. When the failed
            // request came from the fingerprint path (passwordFlag true), the newly typed password
            // is saved with savePasswordRecord before sending, replacing the stored entry that
            // verifyPassword uses.
            if (result.second.isNullOrEmpty()) return
            PasswordAlertDialog(
                context,
                result.second,
                getString(R.string.tv_try_again),
                getString(R.string.tv_cancel),
                object : PasswordAlertDialog.ConfirmListener {
                    override fun onClick3(view: View?) {
                        passwordDialog?.let {
                            if (it.isShowing)
                                it.dismiss()
                        }
                        passwordDialog = PasswordDialog(context)
                        passwordDialog?.setInputListener(object :
                            PasswordDialog.PasswordInputListener {
                            override fun onPasswordInput(password: String) {
                                // Input is ignored, and the dialog stays open, while accountId or
                                // payWayType is empty.
                                if (accountId.isNullOrEmpty()) return
                                if (payWayType.isNullOrEmpty()) return
                                val data = PreferenceStore.getString("accessToken")
                                if (!data.isNullOrEmpty()) {
                                    val mAESPassword = EncryptionUtils.aesEncrypt(password, data)
                                    if (!mAESPassword.isNullOrEmpty()) {
                                        if (passwordFlag) {
                                            savePasswordRecord(password)
                                        }
                                        mPresenter.refundOrder(
                                            accountId,
                                            mAESPassword,
                                            payWayType,
                                            passwordFlag,
                                            1
                                        )
                                    }
                                }
                                passwordDialog?.dismiss()
                            }

                        })
                        passwordDialog?.show()
                    }
                }).show()
        } else if (result.first == "QPA_000046") {
            PasswordAlertDialog(
                context,
                result.second,
                null,
                getString(R.string.tv_cancel),
                object : PasswordAlertDialog.ConfirmListener {
                    override fun onClick3(view: View?) {
                    }
                }).show()
        } else {
            if (result.second.isNullOrEmpty()) return
            toast(result.second)
        }
    }

    /**
     * Last security-code state from showCodeCheck. It starts at 1, so the refund flow goes
     * straight to authentication if the check has not answered yet.
     */
    private var cashierState: Int = 1//默认

    fun getCashierState(): Int {
        return cashierState
    }

    /**
     * Copies state 0, 1 or 2 into cashierState; null and any other value leave the previous state
     * in place.
     */
    override fun showCodeCheck(code: CodeCheckRes) {
        if (code.state == null) return
        if (code.state == 0) {
            cashierState = 0
        } else if (code.state == 1) {
            cashierState = 1
        } else if (code.state == 2) {
            cashierState = 2
        }
    }
    private var position = 0
    /**
     * Copy of the ticket setting's autoPrint value. A value of 1 enables printing after a refund
     * and enables the reprint button.
     */
    private var autoPrintType = 0

    private var selectedIndex: Int = 0
    private var currentPayTerminal: NewPayTerminal? = null
    private var cardAction: ViewAction? = null
    /**
     * JSON print setup from the ticket settings. When it is empty, the print paths use fixed
     * layouts instead of its flags.
     */
    var printConfig: String = ""


    /**
     * Plays two roles, chosen by hasPrinted. Before a refund, it downloads the shop logo and
     * requests the ticket settings for the seller. After handleRefund, it prints a refund receipt,
     * but only for QUICK_PASS_ORDER orders, and then finishes the activity in every case.
     */
    override fun showTicketDetail(ticketDetailResponse: TicketDetailResponse) {
        if (hasPrinted) {
            //  判断是否为快扫订单
            if (!ticketDetailResponse.outTradeType.isNullOrEmpty() && ticketDetailResponse.outTradeType!!.contains("QUICK_PASS_ORDER")) {
                if (!printConfig.isNullOrEmpty()) {
                    try {
                        Logger.debug("*****开始打印小票")
                        val strBuffer = StringBuilder()
                        // Each getInt or getString call throws JSONException when its key is
                        // missing. The catch below then skips printing entirely, but the activity
                        // is still finished.
                        val jb = JSONObject(printConfig)

                        // PrinterHelper interprets the markup tags at the start of each line.
                        // TextFormatter.center gets 24 as its second argument when getPosType
                        // returns 2, and 32 otherwise.
                        if (jb.getInt("isLogoPrinted") != 0) {
                            strBuffer.append("<Logo->\n")
                        }
                        if (!ticketDetailResponse.sellerName.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-2-1>" + TextFormatter.center(ticketDetailResponse.sellerName!!, if (PosManager.getInstance().getPosType() == 2) 24 else 32) + '\n')
                        }
                        strBuffer.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")

                        // The refund amount is printed as the raw response text, not through the
                        // on-screen money formatters.
                        if (!ticketDetailResponse.refundAmount.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", ticketDetailResponse.refundAmount!!) + "\n")
                        }
                        if (!ticketDetailResponse.payWayType.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(ticketDetailResponse.payWayType!!)) + "\n")
                        }
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")
                        if (jb.getInt("isRemarkPrinted") != 0) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")
                        }

                        strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                        if (!ticketDetailResponse.refundOrderNo.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(ticketDetailResponse.refundOrderNo!!)}", "") + "\n")
                        }
                        //原消费钱包订单

                        if (jb.getInt("isWalletOrderPrinted") != 0) {
                            // The wallet order key is printed on its own line without
                            // stripOrderPrefix, unlike the refund and payment numbers.
                            if (!ticketDetailResponse.orderKey.isNullOrEmpty()) {
                                strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                                strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "") + "\n")
                            }
                        }
                        //原支付订单号
                        if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) {
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(stripOrderPrefix(ticketDetailResponse.payOrderNo!!), "") + "\n")
                        }

                        //退款时间

                        val PrintTimeFlag = jb.getInt("isPrintTimePrinted")

                        // The refund time is printed only when isPayTimePrinted is non-zero and
                        // the time is present, formatted down to seconds.
                        if (jb.getInt("isPayTimePrinted") != 0) {
                            if (!ticketDetailResponse.refundTime.isNullOrEmpty()) {
                                strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款时间：" + formatTimestampMillis(parseDateToMillis(ticketDetailResponse.refundTime), "yyyy-MM-dd HH:mm:ss"), "") + "\n")

                            }
                        }


                        //打印时间
                        if (PrintTimeFlag != 0) {

                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")
                        }

                        //操作员
                        val cashierFlag = jb.getInt("isCashierPrinted")
                        val cashierNameWay = jb.getInt("cashierNameWay")

                        // The operator is the logged-in user from getOperatorName, not the refund
                        // operator in the response. A cashierNameWay of 0 masks the name to its
                        // last character.
                        if (cashierFlag != 0) {
                            if (!getOperatorName().isNullOrEmpty()) {
                                if (cashierNameWay == 0) {
                                    val maskCashierName = maskCashierName(getOperatorName())

                                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + maskCashierName, "") + "\n")

                                } else {

                                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + getOperatorName(), "") + "\n")
                                }
                            }

                        }
                        //打印份数
                        val printNumber = jb.getInt("printNumber")

                        // A non-zero printNumber is saved under billNum; zero leaves the earlier
                        // value in place.
                        if (printNumber != 0) {
                            PreferenceStore.putInt(
                                    "billNum",
                                    printNumber)
                        }

                        //系统提供信息
                        //系统提供者是否打印
                        val systemProviderFlag = jb.getInt("isSystemProviderPrinted")

                        //系统提供者
                        val text = jb.getString("systemContent")
                        if (systemProviderFlag != 0) {

                            strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(text.toString(), ""))
                            strBuffer.append("\n\n\n")
                        }

                        Logger.debug("*****" + strBuffer.toString())
                        PrinterHelper.print(strBuffer.toString(), true, printListener)
                        if ("release" == "release") {
                            // Each refund receipt sent to the printer here is recorded as a
                            // refundPrint analytics event.
                            MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Without a print setup, a fixed layout prints every section, masks the
                    // operator name and ends with the fixed provider lines.
                    Logger.debug("*****开始打印小票")
                    val strBuffer = StringBuilder()
                    if (!ticketDetailResponse.sellerName.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-2-1>" + TextFormatter.center(ticketDetailResponse.sellerName!!, if (PosManager.getInstance().getPosType() == 2) 24 else 32) + '\n')
                    }
                    strBuffer.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")

                    if (!ticketDetailResponse.refundAmount.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", ticketDetailResponse.refundAmount!!) + "\n")
                    }
                    if (!ticketDetailResponse.payWayType.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(ticketDetailResponse.payWayType!!)) + "\n")
                    }
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")

                    strBuffer.append("<HLLFONT-1-1-1>" + "……………………………………" + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                    if (!ticketDetailResponse.refundOrderNo.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(ticketDetailResponse.refundOrderNo!!)}", "") + "\n")
                    }
                    //原消费钱包订单

                    if (!ticketDetailResponse.orderKey.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(ticketDetailResponse.orderKey!!, "") + "\n")

                    }

                    //原支付订单号
                    if (!ticketDetailResponse.payOrderNo.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(stripOrderPrefix(ticketDetailResponse.payOrderNo!!), "") + "\n")

                    }

                    //退款时间
                    if (!ticketDetailResponse.refundTime.isNullOrEmpty()) {
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款时间：" + formatTimestampMillis(parseDateToMillis(ticketDetailResponse.refundTime), "yyyy-MM-dd HH:mm:ss"), "") + "\n")
                    }

                    //打印时间
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")

                    //操作员
                    if (!getOperatorName().isNullOrEmpty()) {
                        val maskCashierName = maskCashierName(getOperatorName())
                        strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：" + maskCashierName, "") + "\n")

                    }
                    //系统提供者
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供，服务热线：", "") + "\n")
                    strBuffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("400-0000000", ""))

                    strBuffer.append("\n\n\n")
                    Logger.debug("*****" + strBuffer.toString())
                    PrinterHelper.print(strBuffer.toString(), true, printListener)
                    if ("release" == "release") {
                        MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                    }
                }

            }
            // Finishes even when nothing was printed, so a refund on an order that is not
            // QUICK_PASS_ORDER simply closes the screen.
            activity?.finish()
        } else {
            // The logo is saved in a shopLogo folder on external storage, under the file name
            // taken from the URL, and LogoName records that name. An existing file is deleted and
            // downloaded again; if deletion fails, no download starts. Any exception is printed
            // and ignored.
            ticketDetailResponse.shopLogoUrl?.let { strLogoUrl ->
                try {
                    val sdPath = Environment.getExternalStorageDirectory().toString() + "/" + "shopLogo" + "/"
                    val file = File(sdPath + FileNameUtils.getFileName(strLogoUrl))
                    val LogoName = FileNameUtils.getFileName(strLogoUrl)
                    PreferenceStore.putString("LogoName", LogoName)

                    if (file.exists()) {
                        val delete = file.delete()
                        if (delete) {
                            DLManager.getInstance(context)
                                    .dlStart(strLogoUrl, sdPath, CashierAccoutDetailDeleteFileOnDownloadCallback(file))
                        }
                    } else {
                        DLManager.getInstance(context)
                                .dlStart(strLogoUrl, sdPath, CashierAccoutDetailDeleteFileOnDownloadCallback(file))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The ticket-setting query needs the sellerCode and carries this response along, so
            // showTicketSettingDetail can build reprints from it.
            ticketDetailResponse.sellerCode?.let {
                presenter.loadTicketSetting(it, ticketDetailResponse)
            }
        }

    }

    private var detailTerminal: NewPayTerminal? = null
    private var actionListener: ViewAction? = null

    /**
     * Stores the print setup and autoPrint values. With autoPrint 1, it labels the header's right
     * view for QUICK_PASS_ORDER orders and attaches the reprint click listener. Null values leave
     * the previous fields unchanged.
     */
    override fun showTicketSettingDetail(result: TicketQuerySettingResponse, detail: TicketDetailResponse?) {
        val printSetup = result.printSetup
        if (printSetup != null){
            printConfig = printSetup
        }

        //补打小票权限 默认关闭 0 关闭 1 开启
        val autoPrint = result.autoPrint
        if (autoPrint != null){
            autoPrintType = autoPrint

            if (autoPrint == 1){
                if (!detail?.outTradeType.isNullOrEmpty() && detail?.outTradeType!!.contains("QUICK_PASS_ORDER")){
                    view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setRightText("小票补打")
                }

                // The click listener is attached whenever autoPrint is 1, even when the label was
                // not set. Each click rebuilds the receipt from detail and the current
                // printConfig.
                view!!.findViewById<HeaderBar>(R.id.mHeaderBar).rightView.setOnClickListener({
                    if(!printConfig.isNullOrEmpty()) {
                        try {
                            showLoading()
                            Logger.info("*****开始打印小票")
                            var printString = StringBuilder()
                            val jsonObject = JSONObject(printConfig)

                            if (jsonObject.getInt("isLogoPrinted") != 0){
                                printString.append("<Logo->\n")
                            }

                            if (!detail?.sellerName.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(detail?.sellerName!!, if (PosManager.getInstance().getPosType() == 2) 24 else 32) + "\n")
                            }


                            // A getPayState of 1 prints a checkout receipt and anything else
                            // prints a refund receipt; each section below branches on it again.
                            if (getPayState() == 1) {

                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")

                            } else {

                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")

                            }

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            if (getPayState() == 1) {

                                if (!detail?.orderTotal.isNullOrEmpty()) {
                                    // Checkout totals get a ￥ prefix, while refund amounts are
                                    // printed as received.
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("消费合计：", "￥" + detail?.orderTotal!!) + "\n")
                                }

                            } else {
                                if (!detail?.refundAmount.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", detail?.refundAmount!!) + "\n")
                                }
                            }

                            if (!detail?.payWayType.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(detail?.payWayType!!))+ "\n")
                            }

                            if (getPayState() == 1) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n")

                            } else {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")

                            }

                            // For refund receipts the remark is printed as none even when one
                            // exists; checkout receipts show payRemark or none.
                            if (jsonObject.getInt("isRemarkPrinted") != 0) {
                                if (getPayState() == 1) {
                                    if (!detail?.payRemark.isNullOrEmpty()) {
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", detail?.payRemark!!)+ "\n")
                                    } else {
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无")+ "\n")
                                    }
                                } else {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无")+ "\n")
                                }

                            }

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            if (getPayState() == 1) {
                                if (!detail?.payOrderNo.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付订单号：${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")
                                }

                            } else {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                                if (!detail?.refundOrderNo.isNullOrEmpty()) {
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(detail?.refundOrderNo!!)}", "") + "\n")
                                }
                            }

                            if (jsonObject.getInt("isWalletOrderPrinted") != 0) {
                                if (!detail?.orderKey.isNullOrEmpty()) {

                                    if (getPayState() == 1) {

                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("钱包订单号：", "") + "\n")
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")

                                    }else{

                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")

                                    }

                                }
                            }

                            if (getPayState() != 1){

                                if (!detail?.payOrderNo.isNullOrEmpty()) {

                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                                    printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")

                                }

                            }

                            val isPrintTimePrinted = jsonObject.getInt("isPrintTimePrinted")

                            if (jsonObject.getInt("isPayTimePrinted") != 0) {
                                if (getPayState() == 1){

                                    if (!detail?.orderTime.isNullOrEmpty()) {

                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付时间：${formatTimestampMillis(parseDateToMillis(detail?.orderTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                                    }

                                }else{

                                    if (!detail?.refundTime.isNullOrEmpty()) {

                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款时间：${formatTimestampMillis(parseDateToMillis(detail?.refundTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                                    }

                                }
                            }

                            if (isPrintTimePrinted != 0) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")
                            }


                            val isCashierPrinted = jsonObject.getInt("isCashierPrinted")
                            val cashierNameWay = jsonObject.getInt("cashierNameWay")

                            // The operator name here comes from the response, casherName for
                            // checkouts and refundCasherName for refunds, unlike the automatic
                            // refund print, which uses the logged-in user.
                            if (isCashierPrinted != 0) {

                                var casherName = ""

                                if (getPayState() == 1){
                                    detail?.casherName?.let { casherName = it }
                                }else{
                                    detail?.refundCasherName?.let { casherName = it }
                                }

                                if (!casherName.isNullOrEmpty()) {

                                    if (cashierNameWay == 0) {
                                        var result = maskCashierName(casherName)
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$result", "") + "\n")
                                    }else{
                                        printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$casherName", "") + "\n")
                                    }

                                }

                            }

                            // Only checkout receipts get the QR code of payOrderNo. If the
                            // isPrintQrCode key is missing, getInt throws and the catch appends
                            // the same QR block, so a missing key prints the code just like a
                            // non-zero flag.
                            if (getPayState() == 1) {//结账 才打印二维码

                                try {

                                    if (jsonObject.getInt("isPrintQrCode") != 0) {

                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                        if (!detail?.payOrderNo.isNullOrEmpty()) printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")

                                        printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                    }

                                } catch (e : Exception) {


                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                        if (!detail?.payOrderNo.isNullOrEmpty()) printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")

                                        printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                        printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                        e.printStackTrace()

                                }
                            }

                            val printNumber = jsonObject.getInt("printNumber")

                            if (printNumber != 0) {

                                PreferenceStore.putInt("billNum", printNumber)
                            }


                            val isSystemProviderPrinted = jsonObject.getInt("isSystemProviderPrinted")
                            val systemContent = jsonObject.getString("systemContent")

                            if (isSystemProviderPrinted != 0) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(systemContent, "") + "\n" + "\n" + "\n")
                            }

                            Logger.info("*****" + printString.toString())

                            // printListener ends the loading indicator; if building the text
                            // throws, the catch below ends it instead.
                            PrinterHelper.print(printString.toString(),true,printListener)

                            if (getPayState() == 1) {//记录结账单打印次数
                                if ("release" == "release"){
                                    MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                                }
                            }else{//记录退款单打印次数
                                if ("release" == "release"){
                                    MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            hideLoading()
                        }

                    } else {

                        // Without a print setup, fixed layouts are used. Checkout receipts always
                        // include the QR block and refund receipts never do; both end with the
                        // fixed provider lines.
                        if (getPayState() == 1) {
                            showLoading()
                            Logger.info("*****开始打印小票")

                            var printString = StringBuilder()


                            if (!detail?.sellerName.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(detail?.sellerName!!, if(PosManager.getInstance().getPosType() == 2) 24 else 32) + "\n")
                            }


                            printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-已结账") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")


                            if (!detail?.orderTotal.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("消费合计：", "￥" + detail?.orderTotal!!) + "\n")
                            }


                            if (!detail?.payWayType.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(detail?.payWayType!!)) + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "消费") + "\n")

                            if (!detail?.payRemark.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", detail?.payRemark!!) + "\n")
                            } else {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")


                            if (!detail?.payOrderNo.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付订单号：${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")
                            }

                            if (!detail?.orderKey.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("钱包订单号：", "") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")
                            }

                            if (!detail?.orderTime.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付时间：${formatTimestampMillis(parseDateToMillis(detail?.orderTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")

                            if (!detail?.casherName.isNullOrEmpty()) {
                                var result = maskCashierName(detail?.casherName!!)

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$result", "") + "\n")
                            }


                            try {


                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                if (!detail?.payOrderNo.isNullOrEmpty()) printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")


                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            } catch (e : Exception) {

                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                if (!detail?.payOrderNo.isNullOrEmpty()) printString.append("<QR-CODE>" + detail?.payOrderNo + "\n" + "\n")


                                printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("退款或查询交易时向商家出示此码") + "\n")

                                printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                                e.printStackTrace()

                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供，服务热线：", "") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("400-0000000", "") + "\n" + "\n" + "\n")

                            Logger.info("*****" + printString.toString())

                            PrinterHelper.print(printString.toString(),true,printListener)

                            if ("release" == "release"){
                               MobclickAgent.onEvent(BaseApplication.context, "billPrint")
                            }

                        } else {
                            // The fixed refund layout prints the remark as none, masks the refund
                            // operator's name and always includes both original order numbers when
                            // present.
                            showLoading()
                            Logger.info("*****开始打印小票")

                            var printString = StringBuilder()


                            if (!detail?.sellerName.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-2-1>" + TextFormatter.center(detail?.sellerName!!, if(PosManager.getInstance().getPosType() == 2) 24 else 32) + "\n")
                            }


                            printString.append("<HLLFONT-1-1-0>" + TextFormatter.center("结账单-退款") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")


                            if (!detail?.refundAmount.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款金额：", detail?.refundAmount!!) + "\n")
                            }

                            if (!detail?.payWayType.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("支付方式：", getPayWayText(detail?.payWayType!!)) + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易类型：", "退款") + "\n")

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("备注：", "无") + "\n")

                            printString.append("<HLLFONT-1-1-1>" + "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\n")

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款请求已提交，资金会在48小时内退回到付款账户中", "") + "\n")

                            if (!detail?.refundOrderNo.isNullOrEmpty()) {
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款订单号：${stripOrderPrefix(detail?.refundOrderNo!!)}", "") + "\n")
                            }


                            if (!detail?.orderKey.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原消费钱包订单号：", "") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight(detail?.orderKey!!, "") + "\n")
                            }


                            if (!detail?.payOrderNo.isNullOrEmpty()) {

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("原支付订单号：", "") + "\n")
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("${stripOrderPrefix(detail?.payOrderNo!!)}", "") + "\n")
                            }



                            if (!detail?.refundTime.isNullOrEmpty()) {

                                // In this fallback the refund time is printed under the 退款时间
                                // label.
                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("退款时间：${formatTimestampMillis(parseDateToMillis(detail?.refundTime), "yyyy-MM-dd HH:mm:ss")}", "") + "\n")
                            }

                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + getCurrentTime(), "") + "\n")

                            if (!detail?.refundCasherName.isNullOrEmpty()) {
                                var result = maskCashierName(detail?.refundCasherName!!)

                                printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("操作员：$result", "") + "\n")
                            }


                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("系统由示例科技提供，服务热线：", "") + "\n")


                            printString.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("400-0000000", "") + "\n" + "\n" + "\n")

                            Logger.info("*****" + printString.toString())

                            PrinterHelper.print(printString.toString(),true,printListener)

                            if ("release" == "release"){
                                MobclickAgent.onEvent(BaseApplication.context, "refundPrint")
                            }

                        }

                    }
                })

            }

        }


    }


    /**
     * Views cached by id for findViewCached; emptied in onDestroyView.
     */
    private var cache: HashMap<Int, View?>? = null

    @SuppressLint("SimpleDateFormat")
    fun getCurrentTime(): String {
        // A new formatter on each call gives the device's local time as yyyy-MM-dd HH:mm:ss for
        // the print-time line.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(Date())
    }

    /**
     * User type 2 returns the shop's shopkeeper and type 3 the cashier's casherName. Type 1, any
     * other type, a null provider or a null name all give an empty string.
     */
    fun getOperatorName(): String {
        var operatorName = ""
        userProvider?.run {
            when (userType) {
                2 -> {
                    operatorName = userProvider?.shop?.shopkeeper ?: return operatorName
                }
                3 -> {
                    operatorName = userProvider?.casherInfo?.casherName ?: return operatorName
                }
            }
        }
        return operatorName
    }

    /**
     * Keeps only the last character behind two asterisks, so abc becomes **c. A single character
     * is returned unchanged, and an empty name gives an empty string.
     */
    fun maskCashierName(cashierName: String): String {
        try {
            if (cashierName.isEmpty()) return ""
            return if (cashierName.length > 1) {
                "**${cashierName.substring(cashierName.length - 1, cashierName.length)}"
            } else {
                cashierName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return cashierName
        }
    }

    /**
     * Matches case-insensitive substrings in a fixed order and the first match wins, so a value
     * containing WEIXIN maps to the weixin string even if it also contains ALIPAY. An empty value
     * returns the literal 其他, and a value that matches nothing returns the other-pay-way resource.
     */
    fun getPayWayText(payWayType: String): String {
        var payWayText = "其他"
        if (payWayType.isNotEmpty()) {
            payWayText = when {
                payWayType.contains("WEIXIN", true) -> context!!.getString(R.string.tv_pay_way_weixin)
                payWayType.contains("ALIPAY", true) -> context!!.getString(R.string.tv_pay_way_zhifubao)
                payWayType.contains("BANKCARD", true) -> context!!.getString(R.string.tv_pay_way_shortcut)
                payWayType.contains("UNION", true) ||
                        payWayType.contains("CMBCHINA", true) ||
                        payWayType.contains("CCBCHINA", true)
                -> context!!.getString(R.string.tv_pay_way_unionpay)
                else -> context!!.getString(R.string.tv_pay_way_other)
            }
        }
        return payWayText
    }

    /**
     * Returns 1 whenever "originalOrder" was given. Otherwise, in order mode without a refund
     * terminal, it returns 0 for a transType containing REFUND and 1 for other types. Every
     * remaining case, including refund-terminal mode, gives 0.
     */
    fun getPayState(): Int {
        var state = 0
        if (!filterValue.isNullOrEmpty()) {
            return 1
        } else if (refundTerminal == null && payOrderInfo != null) {
            state = if (payOrderInfo!!.transType!!.contains("REFUND", true)) {
                0
            } else 1
        }
        return state
    }

    /**
     * Checks TK, OP and DH in that order with case-sensitive contains, then removes every
     * occurrence of the first one found, ignoring case. Example: TK123 becomes 123, and OP12op3
     * becomes 123. Only one of the three markers is ever removed.
     */
    fun stripOrderPrefix(str: String): String {
        if (str.isEmpty()) return ""
        var stripStr: String = str
        if (str.contains("TK")) {
            stripStr = str.replace("TK", "", true)
        } else if (str.contains("OP")) {
            stripStr = str.replace("OP", "", true)
        } else if (str.contains("DH")) {
            stripStr = str.replace("DH", "", true)
        }
        return stripStr
    }

    // Stores "id=value" entries per user type, replacing any earlier entry for the same id
    private fun savePasswordRecord(business: String) {
        // Example: stored entries 7=a and 9=b, with id 7 and new value c, become 9=b then 7=c, so
        // the replaced entry moves to the end. With an existing list, a null id is written as
        // null=...; with no stored list and a null id, nothing is saved.
        var type: Int?
        var recordKey: String
        var recordsStr: String?
        type = userProvider?.userType
        var targetID: Number? = null
        if (type == 1) {
            targetID = userProvider?.settle?.settleID
            recordKey = "settlePassword"
        } else if (type == 2) {
            targetID = userProvider?.shop?.shopID
            recordKey = "shopPassword"
        } else {
            targetID = userProvider?.casherInfo?.id
            recordKey = "cashierPassword"
        }
        recordsStr = PreferenceStore.getString(recordKey)
        if (!recordsStr.isNullOrEmpty()) {
            val recordsList: ArrayList<String> = StringListUtils.splitByComma(recordsStr) as ArrayList<String>
            val iterator = recordsList.iterator()
            while (iterator.hasNext()) {
                val data = iterator.next()
                val id = data.split("=")[0]
                if (id == targetID.toString()) {
                    iterator.remove()
                }
            }
            recordsList.add("$targetID=$business")
            recordsStr = StringListUtils.joinWithComma(recordsList)
            PreferenceStore.putString(recordKey, recordsStr!!)
        } else {
            val recordsList: ArrayList<String> = ArrayList()
            targetID?.let {
                recordsList.add("$targetID=$business")
                recordsStr = StringListUtils.joinWithComma(recordsList)
                PreferenceStore.putString(recordKey, recordsStr!!)

            }
        }
    }

    /**
     * Empties all three lists, not just the current user type's list, so matchesStoredPassword
     * returns false for everyone until savePasswordRecord writes again.
     */
    private fun clearSavedPasswords() {
        PreferenceStore.putString("settlePassword", "")
        PreferenceStore.putString("shopPassword", "")
        PreferenceStore.putString("cashierPassword", "")
    }


    /**
     * Creates the cache on first use and returns a cached view when there is one; otherwise it
     * looks the id up in the current view. Only non-null results are cached, so a missing id is
     * looked up again next time, and null is returned when there is no view.
     */
    fun findViewCached(viewId: Int): View? {
        val map = this.cache ?: HashMap<Int, View?>().also { this.cache = it }
        map[viewId]?.let { return it }
        val found = this.view?.findViewById<View>(viewId) ?: return null
        map[viewId] = found
        return found
    }

    /**
     * Clears the cached views without dropping the map itself.
     */
    fun clearViewCache() {
        this.cache?.clear()
    }


    /**
     * The cache is cleared after the view hierarchy is destroyed, so a recreated view is never
     * served views from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }



}
