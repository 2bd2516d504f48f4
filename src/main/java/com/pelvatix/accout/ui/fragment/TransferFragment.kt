/*
 * Drives a screen that moves a pending-settlement balance to a bank card, either through
 * withdrawMoney (payMode 0) or transferMoney (payMode 1). After view setup it asks the presenter
 * for the settle bank card list, and the presenter reports back through the WithdrawView
 * overrides. Each result leads to the next step: the card list triggers a T1 balance query and an
 * auth check, and a positive balance (or the D0 fallback) fixes settleType and settleMode and
 * requests settle info. showSettle then picks a card and wires the amount input and submit button.
 * Submitting requests a fee, which is confirmed in a dialog when nonzero before a withdrawal, a
 * security-code check or a transfer is sent. Per-settle card choices and per-user encrypted
 * passwords are kept in PreferenceStore as "id=value" entries.
 */
package com.pelvatix.accout.ui.fragment

import android.app.DialogFragment
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.WithDrawFeeRes
import com.pelvatix.accout.data.protocol.response.WithdrawTipsRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.WithdrawPresenter2
import com.pelvatix.accout.contract.WithdrawView
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.TransferPayResult
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.FingerprintCipherHelper
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.TextSplitter
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintCallback
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintVerifyManager
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.widgets.ChineseLengthFilter
import com.pelvatix.base.widgets.MoneyInputFilter
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.base.widgets.PutForwardDialog
import com.pelvatix.base.widgets.SelectBankCardDialog
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.WithdrawNoticeNew
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.ImageLoader
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.put_forward_fragment.*
import java.math.BigDecimal
import kotlin.jvm.JvmField

/**
 * Holds the selection and balance state (selectedCard, accountNo, accountType, payMode,
 * settleType, settleMode, withdrawAmount, fee, authState). Presenter callbacks write this state
 * and click handlers read it, so each handler acts on whatever the latest callback left there.
 */
class TransferFragment : BaseMvpFragment<WithdrawPresenter2>(), WithdrawView, PutForwardDialog.PutForwardListener, SelectBankCardDialog.OnBankCardSelectedListener {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.put_forward_fragment, container, false)
    }

    /**
     * Builds the component from the host's activityComponent and a new AccoutModule, then hands
     * this fragment to showTransfer.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build()
            .showTransfer(this)
        // Set after the component call so the presenter's results come back to the WithdrawView
        // overrides in this class.
        mPresenter.mView = this
    }

    /**
     * Marked for ARouter field injection by path. Every provider lookup below is null-safe, so
     * while this is null the settle, shop and cashier lookups yield null and the requests that
     * depend on them are skipped.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Last known settle. It is replaced from userProvider in showBalance and in the explain click,
     * and from the presenter in showSettle. Its settleID keys the remembered-card entries.
     */
    private var settle: Settle? = null

    /**
     * Card number taken from the fragment arguments. When it is non-empty, showSettle preselects
     * the card with this accountNo instead of the remembered choice.
     */
    private var transferBankCardNo: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the first request so the default transfer texts and input filters are in
        // place before any callback can change them.
        initViews()
        readArguments()
        // Starts the callback chain. showCardInfo is what stores cardInfoResponse, which
        // showSettle later needs in order to pick a card.
        mPresenter.querySettleBankList()
        mExplainLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Re-reads settle from the provider at click time. Without a settleID the click
                // does nothing.
                settle = userProvider?.getSettle()
                val settleId = settle?.settleID
                // Maps payMode into the page's outMoneyType parameter: payMode 0 gives 1 and any
                // other value gives 2. settleMode (T1 or D0) is passed alongside as settleType.
                val type: Int = if (payMode == 0) 1 else 2
                if (settleId != null) {
                    ARouter.getInstance().build("/providerlayer/webview_with_title")
                        .withString("url", "https://portal.example/#/rateNotice?settleID=${settleId}&outMoneyType=$type&settleType=${settleMode}").navigation()
                }
            }
        })
    }

    /**
     * Only the card number is read. A missing Bundle or key leaves transferBankCardNo null, which
     * sends showSettle down the saved-choice path.
     */
    private fun readArguments() {
        arguments?.let {
            transferBankCardNo = it.getString("transfer_bank_card_no")
        }
    }

    var cardSelectDialog: SelectBankCardDialog? = null
    var passwordDialog: PasswordDialog? = null
    var accountNo: String? = null
    var accountType: String? = null
    var cardInfoResponse: CardInfoListResponse? = null
    var selectedCard: CardInfoListResponse.CardInfoList? = null
    private var feeConfirmDialog: PutForwardDialog? = null
    private var pendingPasswordDialog: PasswordDialog? = null
    /**
     * Counts fingerprint failures for the current prompt. It is reset to 0 in showCodeCheck before
     * each prompt is built.
     */
    var fingerprintFailCount = 0

    /**
     * 0 when the chosen card has isBankMasterCard "1", and submissions then go through
     * withdrawMoney; 1 sends them through transferMoney. The value also selects titles, hint
     * strings and amount labels.
     */
    var payMode = 1

    private var normalWithdrawTips = "预计两小时内到账"
    private var quickWithdrawTips = "预计两小时内到账"
    /**
     * settleType "2" pairs with settleMode "T1", and "1" pairs with D0 or with the T1 fallback.
     * showBalance sets both together, and settleMode picks the operation code sent with each
     * payment.
     */
    var settleType = "2"
    var settleMode = "T1"
    /**
     * Available amount from the latest showBalance. It feeds the "all" button, the displayed
     * amount and the insufficient-balance check in showBalance's sibling showBankPair.
     */
    var withdrawAmount = BigDecimal("0")
    /**
     * Fee text from the last showWithdrawFee. onConfirm and every later payment request reuse it.
     */
    var fee: String = "0"
    /**
     * Notice text and title passed to the result page. The title keeps its default unless the
     * notice supplies a non-empty one.
     */
    private var noticeMessage = ""
    private var noticeTitle = "到账说明"

    /**
     * Sets the transfer-mode texts. onCardSelected swaps them for the withdrawal texts when a card
     * with payMode 0 is picked.
     */
    private fun initViews() {
        mHeaderBar.setTitleText(R.string.tv_title_forward)
        mTitleTV.setText(R.string.tv_title_put_forward_money)
        mAllPutForwardAmountTv.setText(R.string.tv_title_all_forward)
        mPutForwardBn.setText(R.string.bn_immediately_forward)
        mMarkedWords.text = "当前为待结算金额转账，可能会产生手续费，具体金额以页面展示为准"
        mHintTv.text = "转账方式和额度说明"
        mHeaderBar.leftView.visibility = View.VISIBLE
        mNoticeTv.setOnClickListener { }
        mRemark.setLongClickable(false)
        // Caps the remark input with ChineseLengthFilter at 30.
        mRemark.filters = arrayOf<InputFilter>(ChineseLengthFilter(30))
        mRemark.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true only for an Enter key event consumes it, so Enter does not act on
                // the remark field. IME actions that arrive without a key event return false and
                // keep their default handling.
                return event?.keyCode == KeyEvent.KEYCODE_ENTER
            }
        })
    }

    override fun showWithdrawTips(result: WithdrawTipsRes) {
        normalWithdrawTips = result.normalWithdrawTips
        quickWithdrawTips = result.quickWithdrawTips
    }

    /**
     * Picks the card to show from cardInfoResponse and wires the card switcher. Once a card is
     * chosen it displays that card and wires the amount controls, then routes on processStatus. If
     * cardInfoResponse is still null, nothing is selected and only the switcher listener and the
     * processStatus routing take effect.
     */
    override fun showSettle(result: Settle) {
        settle = result
        var selectedCardLocal: CardInfoListResponse.CardInfoList? = null
        // Disabled first so that a list with no usable card leaves the switcher off. The branches
        // below enable it only when more than one card remains.
        mSwitchBankRl.setEnabled(false)
        cardInfoResponse?.apply {
            val filteredList = ArrayList<CardInfoListResponse.CardInfoList>()
            // Cards with isBankMasterCard "1" are excluded here, so no card in filteredList has
            // that value. As a result, payMode ends up 1 on both branches below.
            cardInfoList?.forEach { item ->
                if (item.isBankMasterCard != "1") {
                    filteredList.add(item)
                }
            }
            // With a card number from the arguments, the last card whose accountNo matches wins.
            // If none matches, nothing is selected and the amount controls below are never wired.
            if (!transferBankCardNo.isNullOrEmpty()) {
                filteredList.forEach { card ->
                    if (card.accountNo == transferBankCardNo) {
                        selectedCardLocal = card
                    }
                }
                payMode = 1
                selectedCardLocal?.let {
                    accountNo = it.accountNo
                    accountType = it.isBankMasterCard
                }
                // A single usable card hides the arrow and keeps the switcher disabled. Two or
                // more cards show the arrow and enable it.
                if (filteredList.size == 1) {
                    mRightIv.visibility = View.INVISIBLE
                    mSwitchBankRl.setEnabled(false)
                } else {
                    mRightIv.visibility = View.VISIBLE
                    mSwitchBankRl.setEnabled(true)
                }
            } else {
                // When filteredList is empty, neither branch runs: no card is chosen and the
                // switcher stays disabled.
                if (filteredList.size == 1) {
                    payMode = 1
                    selectedCardLocal = filteredList[0]
                    accountNo = selectedCardLocal!!.accountNo
                    accountType = selectedCardLocal!!.isBankMasterCard
                    mRightIv.visibility = View.INVISIBLE
                    mSwitchBankRl.setEnabled(false)
                } else if (filteredList.size > 1) {
                    mRightIv.visibility = View.VISIBLE
                    mSwitchBankRl.setEnabled(true)
                    // Entries are "settleID=accountNo" strings, and the one whose prefix equals
                    // this settle's ID names the card chosen last time. For example, entries
                    // "12=A" and "15=B" with settleID 15 select the card whose accountNo is B. An
                    // unmatched or missing number falls back to the first card.
                    val accountBankList = PreferenceStore.getString("accountBankList")
                    if (!accountBankList.isNullOrEmpty()) {
                        val split = StringListUtils.splitByComma(accountBankList) as ArrayList<String>
                        var selectCardNo = ""
                        split.forEach {
                            val list = it.split("=")
                            if (result.settleID.toString() == list[0]) {
                                selectCardNo = it.split("=")[1]
                            }
                        }
                        filteredList.forEach {
                            if (selectCardNo == it.accountNo) {
                                selectedCardLocal = it
                            }
                        }
                        if (selectedCardLocal == null) {
                            selectedCardLocal = filteredList[0]
                        }

                    } else {
                        selectedCardLocal = filteredList[0]
                    }
                    if (selectedCardLocal == null) {
                        selectedCardLocal = filteredList[0]
                    }
                    // Every card in filteredList lacks isBankMasterCard "1", so this always yields
                    // 1 here.
                    payMode = if (selectedCardLocal?.isBankMasterCard == "1") 0 else 1
                    accountNo = selectedCardLocal?.accountNo
                    accountType = selectedCardLocal?.isBankMasterCard
                }
            }
        }

        mSwitchBankRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismisses any showing dialog and builds a new one on each click, using the same
                // filter as above. The current accountNo and accountType ("-1" when empty) are
                // passed in, and the choice returns through onCardSelected. The !! calls rely on
                // showCardInfo having stored a list.
                cardSelectDialog?.let { if (it.isShowing) it.dismiss() }
                val cardList = ArrayList<CardInfoListResponse.CardInfoList>()
                cardInfoResponse!!.cardInfoList!!.forEach { card ->
                    if (card.isBankMasterCard != "1") {
                        cardList.add(card)
                    }
                }
                cardSelectDialog = SelectBankCardDialog(context, cardList, accountNo, if (accountType.isNullOrEmpty()) "-1" else accountType!!)
                cardSelectDialog?.let {
                    it.setListener(this@TransferFragment)
                    it.show()
                }
            }
        })

        // selectedCard is what the submit button reads. It stays null when no card was chosen.
        selectedCard = selectedCardLocal
        selectedCardLocal?.let { card ->
            val logoUrl = card.bankLogo
            if (!logoUrl.isNullOrEmpty()) {
                ImageLoader.loadRoundedImageLarge(context!!, logoUrl, mBankLogoIv, com.pelvatix.base.R.drawable.bank_p)
            }
            card.bankName?.let { mBankName.text = it }
            val accNo = card.accountNo
            // Shows only the last four digits, e.g. "6222001234" gives "1234". Blank or shorter
            // numbers show the empty-bank-no text, and the submit button checks for that text to
            // refuse the request.
            if (accNo.isNullOrEmpty() || accNo.trim().isEmpty() || accNo.length < 4) {
                mBankInfo.text = context!!.getString(R.string.tv_title_empty_bank_no)
            } else {
                mBankInfo.text = accNo.substring(accNo.length - 4)
            }

            val amountResId = if (payMode == 0) R.string.tv_title_put_forward_amount else R.string.tv_title_forward_amount
            // Amounts of at least 1 go through formatMoneyTwoDecimals and smaller ones through
            // formatMoney. Both payMode branches format the same way; only the string resource
            // differs.
            val formattedAmount = if (payMode == 0) {
                if (withdrawAmount >= BigDecimal("1")) withdrawAmount.toString().formatMoneyTwoDecimals() else withdrawAmount.toString().formatMoney()
            } else {
                if (withdrawAmount >= BigDecimal("1")) withdrawAmount.toString().formatMoneyTwoDecimals() else withdrawAmount.toString().formatMoney()
            }
            mPutForwardAmountTv.text = String.format(context!!.getString(amountResId), formattedAmount)

            mAllPutForwardAmountTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Fills the input with the whole available amount. The != uses BigDecimal
                    // equals, which compares scale, so only a balance of exactly "0" gives the
                    // default "0.00"; a balance parsed from "0.00" is written out through
                    // toString.
                    var amount = "0.00"
                    if (withdrawAmount != BigDecimal("0")) {
                        amount = withdrawAmount.toString()
                    }
                    mPutForwardAmountEt.setText(amount.toCharArray(), 0, amount.length)
                    if (amount.isNotEmpty()) {
                        mPutForwardAmountEt.setSelection(amount.length)
                    }
                }
            })

            // Captured only by the watcher below. Repeated identical text returns early; otherwise
            // the clear icon is shown for non-empty text and hidden for empty text.
            var lastValidAmount = ""
            mPutForwardAmountEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    if (text == lastValidAmount) return
                    lastValidAmount = text
                    mDeleteSearchIv.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
                }
            })
            // Assigning filters replaces any earlier filters on this field with MoneyInputFilter
            // alone.
            mPutForwardAmountEt.filters = arrayOf<InputFilter>(MoneyInputFilter())
            mPutForwardBn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Reads the displayed masked number, so the placeholder check below matches
                    // what showSettle or onCardSelected wrote.
                    val bankNoText = mBankInfo.text.toString().trim()
                    val isForwardToCard = payMode == 0
                    val emptyAmountHintRes: Int
                    val invalidAmountHintRes: Int
                    if (isForwardToCard) {
                        emptyAmountHintRes = R.string.ed_hit_please_input_amount
                        invalidAmountHintRes = R.string.ed_hit_please_input_correct_amount
                    } else {
                        emptyAmountHintRes = R.string.ed_hit_please_input_forward_amount
                        invalidAmountHintRes = R.string.ed_hit_please_input_forward_correct_amount
                    }
                    // Checks run in order: empty, isRuleMoney, zero, then the bank placeholder.
                    // The first failing check shows a toast and stops. Messages use withdrawal or
                    // transfer wording according to payMode.
                    if (mPutForwardAmountEt.text.toString().isEmpty()) {
                        Toast.makeText(requireActivity(), context!!.getString(emptyAmountHintRes), Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (!TextSplitter.isRuleMoney(mPutForwardAmountEt.text.toString())) {
                        Toast.makeText(requireActivity(), context!!.getString(invalidAmountHintRes), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // compareTo ignores scale, so "0", "0.0" and "0.00" are all rejected here.
                    if (BigDecimal(mPutForwardAmountEt.text.toString()).compareTo(BigDecimal("0")) == 0) {
                        Toast.makeText(requireActivity(), "金额不能小于等于0", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (bankNoText == context!!.getString(R.string.tv_title_empty_bank_no)) {
                        Toast.makeText(requireActivity(), "银行卡信息异常", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // With no selected card the click does nothing. Otherwise accountNo, bankName,
                    // bankId and accountType must all be non-empty before the fee is requested
                    // with the current settleType; the answer arrives in showWithdrawFee.
                    selectedCard?.let { card ->
                        val account = card.accountNo
                        val bankName = card.bankName
                        val bankId = card.bankId
                        val bankType = card.accountType
                        if (!account.isNullOrEmpty() && !bankName.isNullOrEmpty() && !bankId.isNullOrEmpty() && !bankType.isNullOrEmpty()) {
                            mPresenter.queryWithdrawFee(amountText(), settleType, account, bankName, bankId, bankType)
                        } else {
                            Toast.makeText(requireActivity(), "参数异常，请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
            mDeleteSearchIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mPutForwardAmountEt.setText("")
                }
            })
            // Tips and notice are requested only once a card has been chosen.
            mPresenter.getWithdrawTips()
            mPresenter.getWithdrawNotice()
        }
        // Runs whether or not a card was chosen. Status 0 opens the guidance dialog with guidance
        // "2" and status 4 with guidance "3", while 3 stays on the page. Any other status shows a
        // toast and finishes the activity 500 ms later.
        when (result.processStatus) {
            0 -> {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").withString("guidance_last_page", "withdraw").navigation()
            }
            4 -> {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").withString("guidance_last_page", "withdraw").navigation()
            }
            3 -> {}
            else -> {
                Toast.makeText(requireActivity(), "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        getActivity()?.finish()
                    }
                }, 500)
            }
        }
    }

    /**
     * On "000" it stores the list and finishes the activity when the list is empty; a null list is
     * not treated as empty. On another code it shows the message and finishes only when a message
     * exists, and a null or empty code skips both. In every case it then queries the T1 balance
     * and the auth state.
     */
    override fun showCardInfo(result: Triple<String, String, CardInfoListResponse>) {
        if (!result.first.isNullOrEmpty()) {
            when (result.first) {
                "000" -> {
                    cardInfoResponse = result.third
                    cardInfoResponse?.let {
                        if (it.cardInfoList?.size == 0) {
                            Toast.makeText(requireActivity(), "银行卡信息异常", Toast.LENGTH_SHORT).show()
                            getActivity()?.finish()
                        }
                    }
                }
                else -> {
                    if (!result.second.isNullOrEmpty()) {
                        Toast.makeText(requireActivity(), result.second, Toast.LENGTH_SHORT).show()
                        getActivity()?.finish()
                    }
                }
            }
        }
        mPresenter.queryBalance("T1")
        mPresenter.checkSettleAuth()
    }

    /**
     * A null withdrawAmount makes the whole result a no-op. A positive T1 balance selects "2"/T1,
     * while a T1 balance of zero or below queries D0 and waits for that second call. A positive D0
     * balance selects "1"/D0, and a non-positive D0 balance selects "1"/T1. For example, T1 0 then
     * D0 50 gives settleType "1", settleMode "D0", withdrawAmount 50 and a visible remark.
     */
    override fun showBalance(result: BalanceRes, type: String) {
        result.withdrawAmount?.apply {
            withdrawAmount = BigDecimal(this)
            if (type == "T1") {
                if (withdrawAmount > BigDecimal("0")) {
                    settleType = "2"
                    settleMode = "T1"
                    settle = userProvider?.getSettle()
                    // Settle info is requested for the provider's current settle, and only when
                    // the provider returns one.
                    settle?.let { mPresenter.getSettleInfo(it.settleID, it.groupID) }
                } else {
                    mPresenter.queryBalance("D0")
                }
            } else {
                if (withdrawAmount > BigDecimal("0")) {
                    settleType = "1"
                    settleMode = "D0"
                    settle = userProvider?.getSettle()
                    settle?.let { mPresenter.getSettleInfo(it.settleID, it.groupID) }
                } else {
                    settleType = "1"
                    settleMode = "T1"
                    settle = userProvider?.getSettle()
                    settle?.let { mPresenter.getSettleInfo(it.settleID, it.groupID) }
                }
            }
            // The remark is visible only in D0 mode. On the T1-to-D0 hand-off this runs with the
            // settleMode left from before.
            if (settleMode == "D0") {
                mMarkedWords.visibility = View.VISIBLE
            } else {
                mMarkedWords.visibility = View.GONE
            }
        }
    }

    /**
     * Remembers the choice per settle in "accountBankList": entries for the current settleID are
     * removed and "settleID=accountNo" is appended, so at most one entry per settle remains. For
     * example, ["12=A","15=B"] choosing C under 12 becomes ["15=B","12=C"]. It then recomputes
     * payMode from the card and swaps titles and texts. A null card clears selectedCard without
     * touching the display.
     */
    override fun onCardSelected(card: CardInfoListResponse.CardInfoList?) {
        val selectedBankNo = card?.accountNo
        val currentSettleId = settle?.settleID.toString()
        val globalBankListStr = PreferenceStore.getString("accountBankList")
        if (globalBankListStr.isNullOrEmpty()) {
            PreferenceStore.putString("accountBankList", "$currentSettleId=$selectedBankNo")
        } else {
            val bankMap = StringListUtils.splitByComma(globalBankListStr) as ArrayList<String>
            val iterator = bankMap.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.split("=")[0] == currentSettleId) {
                    iterator.remove()
                }
            }
            bankMap.add("$currentSettleId=$selectedBankNo")
            PreferenceStore.putString("accountBankList", StringListUtils.joinWithComma(bankMap)!!)
        }
        selectedCard = card
        if (card != null) {
            payMode = if (card.isBankMasterCard == "1") 0 else 1
            accountNo = card.accountNo
            accountType = card.isBankMasterCard
            if (payMode == 0) {
                mHeaderBar.setTitleText(R.string.tv_title_put_forward)
                mTitleTV.setText(R.string.tv_title_put_forward_rate)
                mAllPutForwardAmountTv.setText(R.string.tv_title_all_put_forward)
                mPutForwardBn.setText(R.string.bn_immediately_put_forward)
                mMarkedWords.text = "当前为待结算金额提现，可能会产生手续费，具体金额以页面展示为准"
            } else {
                mHeaderBar.setTitleText(R.string.tv_title_forward)
                mTitleTV.setText(R.string.tv_title_put_forward_money)
                mAllPutForwardAmountTv.setText(R.string.tv_title_all_forward)
                mPutForwardBn.setText(R.string.bn_immediately_forward)
                mMarkedWords.text = "当前为待结算金额转账，可能会产生手续费，具体金额以页面展示为准"
            }
            // Falls back to the placeholder drawable when the card has no logo, so the previous
            // card's logo does not remain.
            val logoUrl = card.bankLogo
            if (!logoUrl.isNullOrEmpty()) {
                ImageLoader.loadRoundedImageLarge(context!!, logoUrl, mBankLogoIv, com.pelvatix.base.R.drawable.bank_p)
            } else {
                mBankLogoIv.setImageResource(com.pelvatix.base.R.drawable.bank_p)
            }
            card.bankName?.let { mBankName.text = it }
            val accNo = card.accountNo
            if (accNo.isNullOrEmpty() || accNo.trim().isEmpty() || accNo.length < 4) {
                mBankInfo.text = context!!.getString(R.string.tv_title_empty_bank_no)
            } else {
                mBankInfo.text = accNo.substring(accNo.length - 4)
            }
            // Same label and formatting rule as in showSettle, recomputed because payMode may have
            // changed with the new card.
            val amountResId = if (payMode == 0) R.string.tv_title_put_forward_amount else R.string.tv_title_forward_amount
            val formattedAmount = if (payMode == 0) {
                if (withdrawAmount >= BigDecimal("1")) withdrawAmount.toString().formatMoneyTwoDecimals() else withdrawAmount.toString().formatMoney()
            } else {
                if (withdrawAmount >= BigDecimal("1")) withdrawAmount.toString().formatMoneyTwoDecimals() else withdrawAmount.toString().formatMoney()
            }
            mPutForwardAmountTv.text = String.format(context!!.getString(amountResId), formattedAmount)
        }
    }

    /**
     * Stores the fee first so onConfirm and later requests reuse it. A non-empty, nonzero fee
     * opens the confirmation dialog with the amount, the fee and the amount minus the fee. For
     * example, amount "100" and fee "0.6" show 100, 0.6 and 99.4, each formatted by the ≥ 1 rule.
     * An empty or zero fee skips the dialog and submits directly, dispatching the same way
     * onConfirm does.
     */
    override fun showWithdrawFee(result: WithDrawFeeRes) {
        fee = result.fee
        if (!result.fee.isNullOrEmpty() && BigDecimal(result.fee).compareTo(BigDecimal("0")) != 0) {
            feeConfirmDialog?.let { if (it.isShowing) it.dismiss() }
            val amount = amountText()
            val formattedAmount = if (BigDecimal(amount) >= BigDecimal("1")) amount.formatMoneyTwoDecimals() else amount.formatMoney()
            val formattedFee = if (BigDecimal(result.fee) >= BigDecimal("1")) result.fee.formatMoneyTwoDecimals() else result.fee.formatMoney()
            val feeAmount = BigDecimal(amountText()).subtract(BigDecimal(result.fee))
            val formattedFeeAmount = if (feeAmount >= BigDecimal("1")) feeAmount.toString().formatMoneyTwoDecimals() else feeAmount.toString().formatMoney()
            feeConfirmDialog = PutForwardDialog(context, payMode.toString(), formattedAmount, formattedFee, formattedFeeAmount)
            feeConfirmDialog?.let {
                it.setListener(this@TransferFragment)
                it.show()
            }
        } else {
            // settleMode T1 uses 205 for transfers and 203 for withdrawals; any other mode uses
            // 207 and 206.
            val operationCode = if (settleMode == "T1") 205 else 207
            if (payMode == 0) {
                mPresenter.withdrawMoney(amountText(), fee, if (settleMode == "T1") 203 else 206)
            } else {
                // Transfers go out without a password only while authState is 9999 (its initial
                // value), 1, 4 or 3. Any other state first asks the presenter for a security-code
                // check, which is answered in showCodeCheck.
                if (authState != 9999 && authState != 1 && authState != 4 && authState != 3) {
                    mPresenter.checkSecurityCode()
                } else {
                    accountNo?.let {
                        mPresenter.transferMoney(amountText(), it, fee, operationCode, null, null, false, null)
                    }
                }
            }
        }
    }

    /**
     * Requires a stored fee and a non-empty amount. It refuses when the amount minus the fee is 0
     * or below; e.g. amount 1 with fee 1 gives 0 and only shows a toast. Otherwise it dispatches
     * like the no-fee branch of showWithdrawFee. The dialog is dismissed in every case.
     */
    override fun onConfirm() {
        if (!fee.isNullOrEmpty()) {
            val editAmount = amountText()
            if (editAmount.isNotEmpty()) {
                val actualArrivalAmount = BigDecimal(editAmount).subtract(BigDecimal(fee!!))
                if (actualArrivalAmount <= BigDecimal("0")) {
                    Toast.makeText(requireActivity(), "到账金额不能小于等于0", Toast.LENGTH_SHORT).show()
                } else {
                    val operationCode = if (settleMode == "T1") 205 else 207
                    if (payMode == 0) {
                        mPresenter.withdrawMoney(editAmount, fee, if (settleMode == "T1") 203 else 206)
                    } else {
                        if (authState != 9999 && authState != 1 && authState != 4 && authState != 3) {
                            mPresenter.checkSecurityCode()
                        } else {
                            accountNo?.let {
                                mPresenter.transferMoney(editAmount, it, fee, operationCode, null, null, false, null)
                            }
                        }
                    }
                }
            }
        }
        feeConfirmDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /**
     * Handles transfer results. "000" opens the result page with a SUCCESS payload built from the
     * current amount, accountNo and bank name plus the notice text and title, then finishes.
     * "QPA_000045" with a message offers a retry with a freshly typed password, and "QPA_000046"
     * shows the message with only a cancel button. Other codes open the result page with FAIL and
     * the message, and an empty code does nothing.
     */
    override fun showBankPairFlag(result: Pair<String, String>, editMoney: String, savePassword: Boolean) {
        if (!result.first.isNullOrEmpty()) {
            when {
                (result.first == "000") -> {
                    val payResult = TransferPayResult("SUCCESS", amountText(), accountNo, mBankName.text.toString(), "", "bank")
                    ARouter.getInstance().build("/hualalapay_transfer/pay_result_fortune")
                        .withString("pay_result_fortune_info_notice", noticeMessage)
                        .withString("pay_result_fortune_info_notice_title", noticeTitle)
                        .withSerializable("pay_result_fortune_info", payResult).navigation()
                    getActivity()?.finish()
                }
                (result.first == "QPA_000045") -> {
                    if (!result.second.isNullOrEmpty()) {
                        val alertDialog = PasswordAlertDialog(context, result.second, getString(R.string.tv_try_again),
                            getString(R.string.tv_cancel), object : PasswordAlertDialog.ConfirmListener {
                                override fun onClick3(v: View) {
                                    cardSelectDialog?.let { if (it.isShowing) it.dismiss() }
                                    // The retry password is passed through
                                    // EncryptionUtils.aesEncrypt with the stored accessToken as
                                    // key, and an empty password or missing token sends null. When
                                    // savePassword is true, that encrypted value is also stored
                                    // for the current user id before sending. The request uses 205
                                    // in T1 and 207 otherwise, with last argument 1 as in
                                    // showPasswordInputDialog.
                                    pendingPasswordDialog = PasswordDialog(context)
                                    pendingPasswordDialog?.setInputListener(object : PasswordDialog.PasswordInputListener {
                                        override fun onPasswordInput(password: String) {
                                            if (settleMode == "T1") {
                                                accountNo?.let {
                                                    val pwdEncrypted = if (password.isNotEmpty()) {
                                                        val accessToken = PreferenceStore.getString("accessToken")
                                                        if (!accessToken.isNullOrEmpty()) {
                                                            val clearPwd = EncryptionUtils.aesEncrypt(password, accessToken)
                                                            if (savePassword) savePasswordRecord(clearPwd)
                                                            clearPwd
                                                        } else null
                                                    } else null
                                                    mPresenter.transferMoney(amountText(), it, fee, 205, pwdEncrypted, null, savePassword, 1)
                                                }
                                            } else {
                                                accountNo?.let {
                                                    val pwdEncrypted = if (password.isNotEmpty()) {
                                                        val accessToken = PreferenceStore.getString("accessToken")
                                                        if (!accessToken.isNullOrEmpty()) {
                                                            val clearPwd = EncryptionUtils.aesEncrypt(password, accessToken)
                                                            if (savePassword) savePasswordRecord(clearPwd)
                                                            clearPwd
                                                        } else null
                                                    } else null
                                                    mPresenter.transferMoney(amountText(), it, fee, 207, pwdEncrypted, null, savePassword, 1)
                                                }
                                            }
                                            pendingPasswordDialog?.dismiss()
                                        }
                                    })
                                    pendingPasswordDialog?.show()
                                }
                            })
                        alertDialog.show()
                    }
                }
                (result.first == "QPA_000046") -> {
                    val dialog = PasswordAlertDialog(context, result.second, null, getString(R.string.tv_cancel), PasswordAlertDialog.ConfirmListener { })
                    dialog.show()
                }
                else -> {
                    val failMsg = if (!result.second.isNullOrEmpty()) result.second else ""
                    val payResult = TransferPayResult("FAIL", "", "", "", failMsg, "bank")
                    ARouter.getInstance().build("/hualalapay_transfer/pay_result_fortune")
                        .withString("pay_result_fortune_info_notice", noticeMessage)
                        .withString("pay_result_fortune_info_notice_title", noticeTitle)
                        .withSerializable("pay_result_fortune_info", payResult).navigation()
                    getActivity()?.finish()
                }
            }
        }
    }

    /**
     * Handles withdrawMoney results. "000" shows a toast and finishes the activity. A
     * five-character code containing "S1009" ignoring case is exactly that code in any case, e.g.
     * "s1009". It picks one of two messages by comparing the sent amount with the latest
     * withdrawAmount, then requests settle info again. Any other code shows its message if there
     * is one.
     */
    override fun showBankPair(result: Pair<String, String>, editMoney: String) {
        if (!result.first.isNullOrEmpty()) {
            when {
                (result.first == "000") -> {
                    Toast.makeText(requireActivity(), "提现请求提交成功", Toast.LENGTH_SHORT).show()
                    getActivity()?.finish()
                }
                (result.first.length == 5 && result.first.contains("S1009", true)) -> {
                    if (BigDecimal(editMoney) > withdrawAmount) {
                        Toast.makeText(requireActivity(), "账户可提现余额不足", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireActivity(), "您的可提现金额发生变化,请重新执行该操作", Toast.LENGTH_SHORT).show()
                    }
                    settle?.let { mPresenter.getSettleInfo(it.settleID, it.groupID) }
                }
                else -> {
                    if (!result.second.isNullOrEmpty()) {
                        Toast.makeText(requireActivity(), result.second, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * A null message keeps the previous text. The notice row is shown only when festivalAbstracts
     * is non-null, even if that text is empty.
     */
    override fun showWithdrawNotice(result: WithdrawNoticeNew) {
        result.noticeMessage?.let { noticeMessage = it }
        result.title?.let { if (it.isNotEmpty()) noticeTitle = it }
        if (result.festivalAbstracts != null) {
            mNoticeItemLl.visibility = View.VISIBLE
            mNoticeTv.text = result.festivalAbstracts
            mNoticeTv.setMarquee(true)
        } else {
            mNoticeItemLl.visibility = View.GONE
        }
    }

    /**
     * Stays 9999 until showSettleAuthCheck supplies a value. A null authState in that result keeps
     * the previous value.
     */
    private var authState = 9999
    override fun showSettleAuthCheck(mSettleAuthCheck: SettleAuthCheck) {
        mSettleAuthCheck.authState?.let { authState = it }
    }

    private var passwordState = 1
    /**
     * States 0, 1 and 2 are copied, while any other or null state leaves passwordState at its
     * previous value (initially 1). 0 navigates to the notice page with type 1, and 2 shows the
     * frozen alert. Every other value chooses between the fingerprint prompt and the
     * typed-password dialog.
     */
    override fun showCodeCheck(code: CodeCheckRes) {
        code.state?.let {
            when (it) {
                0 -> {
                    passwordState = 0
                }
                1 -> {
                    passwordState = 1
                }
                2 -> {
                    passwordState = 2
                }
            }
        }
        if (passwordState == 0) {
            ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type", 1).navigation()
        } else if (passwordState == 2) {
            val dialog = PasswordAlertDialog(context, "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。",
                null, getString(R.string.tv_cancel), PasswordAlertDialog.ConfirmListener { })
            dialog.show()
        } else {
            // The fingerprint prompt is used only above M with hardware present, at least one
            // fingerprint enrolled and a password saved for the current user id. Every other case
            // falls back to the typed-password dialog.
            if (AndrVersionUtil.isAboveAndrM()) {
                val fm = FingerprintManagerCompat.from(context!!)
                if (fm.isHardwareDetected) {
                    if (!FingerprintManagerCompat.from(context!!).hasEnrolledFingerprints()) {
                        showPasswordInputDialog()
                        return
                    }
                    fingerprintFailCount = 0
                    if (isPasswordSaved()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val cipher = FingerprintCipherHelper.getInstance().createCipher()
                            // Clears the invalidated flag first. If isFingerprintChanged then
                            // reports a change for the new cipher, the flag is set again, all
                            // three saved-password stores are wiped and an alert is shown whose
                            // confirm button opens the password dialog.
                            FingerprintCipherHelper.getInstance().setKeyInvalidated(activity, false)
                            if (FingerprintCipherHelper.getInstance().isFingerprintChanged(cipher)) {
                                FingerprintCipherHelper.getInstance().setKeyInvalidated(activity, true)
                                clearSavedPasswords()
                                val dialog = PasswordAlertDialog(context, "您的系统指纹已变更，请至【安全密码】中重新开启。", "取消", "去开启")
                                dialog.setConfirmListener(object : PasswordAlertDialog.ConfirmListener {
                                    override fun onClick3(v: View) {
                                        showPasswordInputDialog()
                                    }
                                })
                                dialog.setCancelListener(PasswordAlertDialog.CancelListener { })
                                dialog.show()
                                return
                            }
                            activity?.let {
                                FingerprintVerifyManager.Builder(it).callback(object : FingerprintCallback {
                                    override fun onSucceeded() {
                                        submitPayWithStoredPassword()
                                    }
                                    override fun onFailed(dialogFragment: DialogFragment) {
                                        // The counter is checked before it is incremented, so the
                                        // password dialog replaces the prompt on the fifth failure
                                        // (counter 4) and again on each failure after that.
                                        if (fingerprintFailCount > 3) {
                                            showPasswordInputDialog()
                                            dialogFragment.dismiss()
                                        }
                                        fingerprintFailCount++
                                    }
                                    override fun onUsepwd() {
                                        showPasswordInputDialog()
                                    }
                                    override fun onHwUnavailable() {
                                        Toast.makeText(requireActivity(), "指纹模块不可用", Toast.LENGTH_SHORT).show()
                                    }
                                    override fun onNoneEnrolled() {}
                                    override fun onCancel() {}
                                }).usepwdVisible(true).fingerprintColor(Color.parseColor("#B48A48")).build()
                            }
                        } else {
                            showPasswordInputDialog()
                            return
                        }
                    } else {
                        showPasswordInputDialog()
                    }
                } else {
                    showPasswordInputDialog()
                }
            } else {
                showPasswordInputDialog()
            }
        }
    }

    /**
     * Chooses key and id by user type: 1 uses the settle ID under "settlePassword", 2 uses the
     * shop ID under "shopPassword", and any other value, including a null provider, uses the
     * cashier id under "cashierPassword". Returns true when any "id=value" entry starts with that
     * id.
     */
    private fun isPasswordSaved(): Boolean {
        var key: String
        var specificId: Number? = null
        when (userProvider?.getUserType()) {
            1 -> {
                key = "settlePassword"
                specificId = userProvider?.getSettle()?.settleID
            }
            2 -> {
                key = "shopPassword"
                specificId = userProvider?.getShop()?.shopID
            }
            else -> {
                key = "cashierPassword"
                specificId = userProvider?.getCasherInfo()?.id
            }
        }
        var passwordRecord = ArrayList<String>()
        val storedPasswords = PreferenceStore.getString(key)
        if (!storedPasswords.isNullOrEmpty()) {
            passwordRecord = ArrayList(StringListUtils.splitByComma(storedPasswords))
        }
        var hasAnySaved = false
        passwordRecord.forEach {
            if (it.split("=")[0] == specificId.toString()) {
                hasAnySaved = true
            }
        }
        return hasAnySaved
    }

    /**
     * Uses the same key and id as isPasswordSaved and takes the value of the last matching entry.
     * A non-empty value with a token present is passed through aesEncrypt with the token as key;
     * otherwise finalPwd stays "" and is sent as the empty text, not null. The request sets
     * savePassword true and last argument 2, against 1 for typed entry, with 205 in T1 and 207
     * otherwise.
     */
    private fun submitPayWithStoredPassword() {
        var key: String
        var specificId: Number? = null
        when (userProvider?.getUserType()) {
            1 -> {
                key = "settlePassword"
                specificId = userProvider?.getSettle()?.settleID
            }
            2 -> {
                key = "shopPassword"
                specificId = userProvider?.getShop()?.shopID
            }
            else -> {
                key = "cashierPassword"
                specificId = userProvider?.getCasherInfo()?.id
            }
        }
        var encryptedPassword = ""
        var storedPasswords = PreferenceStore.getString(key)
        if (!storedPasswords.isNullOrEmpty()) {
            val split = StringListUtils.splitByComma(storedPasswords) as ArrayList<String>
            split.forEach {
                if (it.split("=")[0] == specificId.toString()) {
                    encryptedPassword = it.split("=")[1]
                }
            }
        }
        var finalPwd = ""
        if (!encryptedPassword.isEmpty()) {
            val token = PreferenceStore.getString("accessToken")
            if (!token.isNullOrEmpty()) {
                finalPwd = EncryptionUtils.aesEncrypt(encryptedPassword, token)
            }
        }
        accountNo?.apply {
            if (settleMode == "T1") {
                mPresenter.transferMoney(amountText(), this, fee, 205, finalPwd, null, true, 2)
            } else {
                mPresenter.transferMoney(amountText(), this, fee, 207, finalPwd, null, true, 2)
            }
        }
    }

    /**
     * Dismisses any showing password dialog first so only one is open. The typed password is
     * encrypted with the token, and null is sent when the password is empty or the token is
     * missing. This path never saves the password (false).
     */
    private fun showPasswordInputDialog() {
        passwordDialog?.let { if (it.isShowing) it.dismiss() }
        passwordDialog = PasswordDialog(context)
        passwordDialog?.setInputListener(object : PasswordDialog.PasswordInputListener {
            override fun onPasswordInput(password: String) {
                if (settleMode == "T1") {
                    accountNo?.let {
                        var pwd: String? = null
                        if (password.isNotEmpty()) {
                            val token = PreferenceStore.getString("accessToken")
                            if (!token.isNullOrEmpty()) {
                                pwd = EncryptionUtils.aesEncrypt(password, token)
                            }
                        }
                        mPresenter.transferMoney(amountText(), it, this@TransferFragment.fee, 205, pwd, null, false, 1)
                    }
                } else {
                    accountNo?.let {
                        var pwd: String? = null
                        if (password.isNotEmpty()) {
                            val token = PreferenceStore.getString("accessToken")
                            if (!token.isNullOrEmpty()) {
                                pwd = EncryptionUtils.aesEncrypt(password, token)
                            }
                        }
                        mPresenter.transferMoney(amountText(), it, this@TransferFragment.fee, 207, pwd, null, false, 1)
                    }
                }
                passwordDialog?.let { if (it.isShowing) it.dismiss() }
            }
        })
        passwordDialog?.show()
    }

    /**
     * Removes entries for the id, then appends "id=value", so at most one entry per id remains.
     * For example, ["7=a","9=b"] saving c for 7 becomes ["9=b","7=c"]. With no existing record and
     * a null id, nothing is written.
     */
    private fun savePasswordRecord(encryptedPassword: String) {
        val key: String
        val specificId: Number?
        when (userProvider?.getUserType()) {
            1 -> {
                key = "settlePassword"
                specificId = userProvider?.getSettle()?.settleID
            }
            2 -> {
                key = "shopPassword"
                specificId = userProvider?.getShop()?.shopID
            }
            else -> {
                key = "cashierPassword"
                specificId = userProvider?.getCasherInfo()?.id
            }
        }
        val existingRecord = PreferenceStore.getString(key)
        if (!existingRecord.isNullOrEmpty()) {
            val map = StringListUtils.splitByComma(existingRecord) as ArrayList<String>
            val iterator = map.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.split("=")[0] == specificId.toString()) {
                    iterator.remove()
                }
            }
            map.add("$specificId=$encryptedPassword")
            val newRecord = StringListUtils.joinWithComma(map)
            PreferenceStore.putString(key, newRecord!!)
        } else {
            val list = ArrayList<String>()
            if (specificId != null) {
                list.add("$specificId=$encryptedPassword")
                val record = StringListUtils.joinWithComma(list)
                PreferenceStore.putString(key, record!!)
            }
        }
    }

    /**
     * Empties all three stores, not only the current user type's, so every saved password has to
     * be set up again after a fingerprint change.
     */
    private fun clearSavedPasswords() {
        PreferenceStore.putString("settlePassword", "")
        PreferenceStore.putString("shopPassword", "")
        PreferenceStore.putString("cashierPassword", "")
    }

    /**
     * Raw, untrimmed text of the amount field. Every request and result payload reads it at call
     * time, so edits made while a dialog is open change what is sent.
     */
    private fun amountText(): String {
        return mPutForwardAmountEt.text.toString()
    }
}
