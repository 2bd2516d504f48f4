/*
 * Runs a screen that moves an account balance to a bank card: a withdrawal when the selected card
 * is the settlement card, a transfer for any other card. The presenter's results arrive in the
 * show* callbacks, and several of them start the next request. showCardInfo asks for the T1
 * balance and the auth state, showBalance may ask for the D0 balance and the settle info, and
 * showSettle asks for tips and the notice and wires the amount field and the submit button.
 * Submitting queries the fee. showWithdrawFee or onConfirm then sends the money directly, or first
 * checks the security code, which leads to a fingerprint-unlocked stored password or a typed one.
 * The fields cardType, settlePeriod, fee, accountNo and authState are shared across these steps
 * and choose each branch.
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
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.WithdrawDetailView
import com.pelvatix.accout.presenter.WithdrawPresenter
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.WithDrawFeeRes
import com.pelvatix.accout.data.protocol.response.WithdrawTipsRes
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.CardInfoListResponse.CardInfoList
import com.pelvatix.base.data.protocol.response.TransferPayResult
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintCallback
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintVerifyManager
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.TextSplitter
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.FingerprintCipherHelper
import com.pelvatix.base.widgets.ChineseLengthFilter
import com.pelvatix.base.widgets.MoneyInputFilter
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.base.widgets.PutForwardDialog
import com.pelvatix.base.widgets.SelectBankCardDialog
import com.pelvatix.base.format.FormatUtils
import com.pelvatix.provider.common.data.NewNewSettle
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.WithdrawNoticeNew
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.ImageLoader
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.put_forward_fragment.*

import java.math.BigDecimal
import java.util.ArrayList

/**
 * Acts as the presenter's view. It also receives the fee dialog's confirmation through onConfirm
 * and the card chosen in the selection dialog through onCardSelected.
 */
class PutForwardFragment : BaseMvpFragment<WithdrawPresenter>(), WithdrawDetailView, PutForwardDialog.PutForwardListener, SelectBankCardDialog.OnBankCardSelectedListener {

    override fun createContentView(
        inflater: LayoutInflater,
        viewgroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Returns the layout whose views are reached below through synthetic properties such as
        // mPutForwardAmountEt and mBankInfo.
        return inflater.inflate(R.layout.put_forward_fragment, viewgroup, false)
    }


    override fun initInjector() {
        // Builds the component from the activity component and a new AccoutModule, then hands this
        // fragment to showPutForward.
        AccoutComponentImpl
            .builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build()
            .showPutForward(this)
        // Registers this fragment with the presenter straight after the component call, so the
        // presenter's show* callbacks land in this class.
        mPresenter.setView(this);
    }

    /** 用户服务  */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Refreshed from userProvider by the explain link and by showBalance. onCardSelected uses its
     * settleID as the key under which the chosen card is remembered.
     */
    private var settle: Settle? = null
    /**
     * 0 when the selected card has isBankMasterCard == "1" (the settlement card), 1 for any other
     * card. It decides between withdrawMoney and transferMoney and picks the texts shown.
     */
    var cardType = 0
    /**
     * Kept so that a repeat tap on the card row, or the retry path in showBankPairFlag, can
     * dismiss the open selector first.
     */
    var cardSelectPopup: SelectBankCardDialog? = null
    /**
     * Account number of the selected card, updated together with selectedCard. Every transfer call
     * runs only while it is non-null.
     */
    var accountNo: String? = null
    /**
     * isBankMasterCard flag of the selected card. The selection dialog receives it as "-1" when it
     * is empty.
     */
    var bankMasterCard: String? = null
    var cardInfoResponse: CardInfoListResponse? = null
    /**
     * Sent with the fee query. showBalance sets "2" when the T1 balance is positive and "1" in
     * both D0 cases.
     */
    var withdrawType = "2"
    /**
     * Either "T1" or "D0". It chooses the ref type (T1: 203 withdraw, 205 transfer; D0: 206, 207),
     * the settleType of the explain link and whether mMarkedWords is visible.
     */
    var settlePeriod = "T1"
    /**
     * Last balance received in showBalance. It is formatted into the amount label and copied into
     * the field by the all-amount button, and showBankPair compares it against the submitted
     * amount.
     */
    var withdrawAmount: BigDecimal = BigDecimal("0")

    companion object


    /**
     * The card whose fields are checked and sent with the fee query. showSettle and onCardSelected
     * set it.
     */
    var selectedCard: CardInfoList? = null
    /**
     * At most one fee dialog is kept, and a new fee result dismisses the previous one before
     * showing its own.
     */
    private var feeDialog: PutForwardDialog? = null
    /**
     * Fee string from the last fee result. It is reused by every submit path and by onConfirm's
     * net-amount check, and it starts as "0".
     */
    var fee = "0"
    /**
     * Both notice fields keep these defaults until showWithdrawNotice supplies values. Every
     * result page receives them.
     */
    private var noticeMessage = ""
    private var noticeTitle = "到账说明"
    /**
     * Stays 9999 until showSettleAuthCheck stores a non-null state. While it is 9999, and also for
     * states 1, 3 and 4, the submit paths send money without calling checkSecurityCode.
     */
    private var authState = 9999
    /**
     * Set by showCodeCheckWithCount. Per the comments there, 0 means no protection, 2 means a
     * frozen code, and other values mean normal use. It starts at 1, so a missing state falls
     * through to the normal path.
     */
    private var codeState = 1

    /**
     * The view order matters: the static texts are set first, then the card list is requested, and
     * its result (through showCardInfo) starts the rest of the load chain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        mPresenter.loadSettleBankList()

        // Opens the rate-notice web page for the current settle ID. outMoneyType is 1 for the
        // settlement card and 2 otherwise, and settlePeriod is passed as settleType. Nothing opens
        // when settle or its ID is null.
        mExplainLL.setOnClickListener {
            settle = userProvider?.settle
            val settleId: Int? = settle?.settleID
            val outMoneyType = if (cardType == 0) 1 else 2
            // Inside run, this is the settle ID itself, which is why the URL interpolates $this.
            settleId?.run {
                ARouter.getInstance()
                    .build("/providerlayer/webview_with_title")
                    .withString("url", "https://hp.example/#/rateNotice?settleID=$this&outMoneyType=$outMoneyType&settleType=$settlePeriod")
                    .navigation()
            }

        }
    }

    /**
     * Both tips are replaced by showWithdrawTips.
     */
    private var normalWithdrawTips = "预计两小时内到账"
    private var quickWithdrawTips = "预计两小时内到账"
    /**
     * Sets the settlement-card (withdrawal) wording as the default. onCardSelected rewrites the
     * same views with transfer wording when a non-settlement card is chosen.
     */
    private fun initViews() {
        mHeaderBar.setTitleText(R.string.tv_title_put_forward)
        mHeaderBar.setRightText("出款记录")
        mHeaderBar.getRightView().setTextColor(Color.parseColor("#EB4D3D"))
        mHeaderBar.getRightView().setOnClickListener { }

        mTitleTV.setText(R.string.tv_title_put_forward_rate)
        mAllPutForwardAmountTv.setText(R.string.tv_title_all_put_forward)

        mPutForwardBn.setText(R.string.bn_immediately_put_forward)

        mMarkedWords.setText("当前为待结算金额出款，可能会产生手续费，具体金额以页面展示为准")
        mHintTv.setText("出款方式和额度说明")

        mHeaderBar.leftView.visibility = View.VISIBLE

        mNoticeTv.setOnClickListener { }

        // Long-click is off on the remark field, and ChineseLengthFilter(30) limits its length.
        mRemark.setLongClickable(false)
        mRemark.setFilters(arrayOf<InputFilter>(ChineseLengthFilter(30)))

        mRemark.setOnEditorActionListener(EnterKeyListener())

    }

    /**
     * Returns true for IME_NULL, the action reported when a hardware Enter key is pressed, so
     * Enter is consumed in the remark field. Every other action returns false and keeps its
     * default handling.
     */
    class EnterKeyListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_NULL) {
                return true
            }
            return false
        }

    }


    override fun showWithdrawTips(result: WithdrawTipsRes) {
        // Only the fields are updated here. No view is refreshed in this method.
        normalWithdrawTips = result.normalWithdrawTips
        quickWithdrawTips = result.quickWithdrawTips
    }


    /**
     * Chooses the default card from cardInfoResponse, fills the card views, wires the amount field
     * and the submit button, and then routes by processStatus. It depends on showCardInfo having
     * stored the card list first: if that list is still null, no card is selected, the card-type
     * row is hidden, and submit never reaches the fee query.
     */
    override fun showSettle(result: NewNewSettle) {
        var selectCard: CardInfoList? = null
        // The card row starts disabled and is only enabled when more than one card exists.
        mSwitchBankRl.isEnabled = false
        cardInfoResponse?.let { data ->

            //默认选中第一张卡
            data.cardInfoList?.let {
                // With a single card it is used directly and the switch arrow is hidden, so the
                // selector cannot open.
                if (it.size == 1) {
                    selectCard = it[0]
                    accountNo = selectCard!!.accountNo
                    bankMasterCard = selectCard!!.isBankMasterCard
                    cardType = if (selectCard!!.isBankMasterCard == "1") 0 else 1
                    mRightIv.visibility = View.INVISIBLE
                    mSwitchBankRl.isEnabled = false
                } else if (it.size > 1) {
                    mRightIv.visibility = View.VISIBLE
                    mSwitchBankRl.isEnabled = true
                    // accountBankList holds comma-separated settleID=accountNo entries written by
                    // onCardSelected. For example, with "12=A1,15=B2" and settle ID 15, bankNo
                    // becomes "B2" and the card with that account number is chosen.
                    val bankList = PreferenceStore.getString("accountBankList")
                    if (bankList.isNullOrEmpty()) {
                        selectCard = it[0]
                    } else {
                        val accountNos = StringListUtils.splitByComma(bankList) as ArrayList<String>
                        var bankNo = ""
                        // Every entry is checked without breaking out of the loop, so if one
                        // settle ID appears twice, the later entry wins.
                        for (ac in accountNos) {
                            val settleID = ac.split("=")[0]
                            if (result.settleID.toString() == settleID) {
                                bankNo = ac.split("=")[1]
                            }
                        }

                        // When the remembered account number is no longer in the list, selectCard
                        // stays null and the next check falls back to the first card.
                        for (c in it) {
                            if (bankNo == c.accountNo) {
                                selectCard = c
                            }
                        }

                        if (selectCard == null) {
                            selectCard = it[0]
                        }
                    }

                    if (selectCard == null) {
                        selectCard = it[0]
                    }

                    // this@PutForwardFragment is needed because inside run the card's own
                    // accountNo shadows the fragment field.
                    selectCard?.run {
                        cardType = if (isBankMasterCard == "1") 0 else 1
                        this@PutForwardFragment.accountNo = this.accountNo
                        bankMasterCard = isBankMasterCard
                    }
                }
            }
        }
        // The type row shows whenever a list object exists. Its text follows cardType, which keeps
        // its previous value when no card was picked.
        if (cardInfoResponse?.cardInfoList != null) {
            mCardTypeLL.visibility = View.VISIBLE
            if (cardType == 0) {
                mCardType.setText("提现卡")
                mDescription.setText("将账户余额提到您实名认证绑定的结算卡中\n提现次数: 单日最多3次\n提现额度:单笔≤1000万")
            } else {
                mCardType.setText("转账卡")
                mDescription.setText("将账户余额转入您绑定的转账银行卡中\n转账次数: 单日最多20次\n转账额度: 单笔≤5万元")
            }

        } else {
            mCardTypeLL.visibility = View.GONE
        }

        // Each tap dismisses any open selector and builds a new one from a copy of the card list,
        // marking the current account. The !! calls hold because this row is only enabled when
        // more than one card was found.
        mSwitchBankRl.setOnClickListener {
            if (cardSelectPopup != null && cardSelectPopup!!.isShowing) {
                cardSelectPopup!!.dismiss()
            }
            val accountList = ArrayList<CardInfoList>()
            for (c in cardInfoResponse!!.cardInfoList!!) {
                accountList.add(c)
            }
            cardSelectPopup = SelectBankCardDialog(context, accountList, accountNo, if (bankMasterCard.isNullOrEmpty()) "-1" else bankMasterCard!!)
            cardSelectPopup?.setListener(this)
            cardSelectPopup?.show()
        }

        // Stored before the views are filled, so the submit handler below works with the same card
        // the screen shows.
        selectedCard = selectCard

        selectCard?.run {
            bankLogo?.run {
                if (isNotEmpty()) {
                    // The logo is only loaded when the string is non-empty. Otherwise the view
                    // keeps whatever image it already has.
                    ImageLoader.loadRoundedImageLarge(context!!, this, mBankLogoIv, com.pelvatix.base.R.drawable.bank_p)
                }
            }
            bankName?.run {
                mBankName.setText(this)
            }
            if (!receiverName.isNullOrEmpty()) {
                mReceiverName.setText(receiverName)
                mReceiverName.visibility = View.VISIBLE
                mDivider.visibility = View.VISIBLE
            } else {
                mReceiverName.visibility = View.GONE
                mDivider.visibility = View.GONE
            }
            // Only the last four characters are shown: "12345678" becomes "5678". A blank or
            // shorter number shows the empty-bank-number text, which the submit handler later
            // rejects by comparing against the same string.
            if (!accountNo.isNullOrEmpty() && accountNo!!.trim().isNotEmpty() && accountNo!!.length >= 4) {
                mBankInfo.text = accountNo!!.substring(accountNo!!.length - 4)
            } else {
                mBankInfo.text = context!!.getString(R.string.tv_title_empty_bank_no)
            }

        }
        if (selectCard != null) {
            // The template depends on the card type. The formatter depends on the size: 1 or more
            // uses formatMoneyTwoDecimals, smaller balances use formatMoney, e.g. 0.5 goes through
            // formatMoney.
            if (cardType == 0) {
                if (withdrawAmount >= BigDecimal("1")) {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_put_forward_amount), FormatUtils.formatMoneyTwoDecimals(withdrawAmount.toString()))
                } else {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_put_forward_amount), FormatUtils.formatMoney(withdrawAmount.toString()))
                }
            } else {
                if (withdrawAmount >= BigDecimal("1")) {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_forward_amount), FormatUtils.formatMoneyTwoDecimals(withdrawAmount.toString()))
                } else {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_forward_amount), FormatUtils.formatMoney(withdrawAmount.toString()))
                }
            }
        }

        // Tips and the notice are only requested once a card has been selected.
        selectCard?.run {
            mPresenter.loadWithdrawTips()
            mPresenter.loadWithdrawNotice()
        }

        // Copies the whole balance into the field, or "0.00" when the balance equals
        // BigDecimal("0"). Kotlin != uses BigDecimal.equals, which also compares scale, so a
        // balance of "0.00" counts as different and is copied as "0.00".
        mAllPutForwardAmountTv.setOnClickListener {
            var money = "0.00"
            if (withdrawAmount != BigDecimal("0")) {
                money = withdrawAmount.toString()
            }

            mPutForwardAmountEt.setText(money.toCharArray(), 0, money.length)
            if (money.isNotEmpty())
                mPutForwardAmountEt.setSelection(money.length)

        }

        var content = ""
        // Every rule that rewrites the text returns early. setText calls this watcher again with
        // the shortened text, and that second pass reaches the clear-icon update.
        mPutForwardAmountEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    sequence?.run {
                        // Leading zero: "05" is cut back to "0". A value like "0.123" is longer
                        // than four characters and is cut to "0.12".
                        if (startsWith("0") && this.toString().trim().length > 1) {
                            val subStr = sequence.toString().substring(1, 2)
                            if (subStr != ".") {
                                mPutForwardAmountEt.setText(sequence.subSequence(0, 1))
                                mPutForwardAmountEt.setSelection(1)
                                return
                            } else {
                                val pointStr: String = sequence.toString()
                                if (pointStr.length > 4) {
                                    mPutForwardAmountEt.setText(sequence.subSequence(0, 4))
                                    mPutForwardAmountEt.setSelection(4)
                                    return
                                }
                            }
                        }
                    }

                    sequence?.run {
                        // For values not starting with 0, the part from the dot onward is capped
                        // at three characters, keeping two decimals: "12.345" becomes "12.34",
                        // with the cursor placed at the end.
                        if (!sequence.toString().startsWith("0") && sequence.toString().trim().contains(".")) {
                            val index = sequence.toString().trim().indexOf(".", 0)
                            val str1 = sequence.toString().trim().substring(0, index)
                            val str2 = sequence.toString().trim().substring(index, sequence.toString().trim().length)
                            if (str2.isNotEmpty()) {
                                if (str2.length > 3) {
                                    val str3 = str2.substring(0, 3)
                                    mPutForwardAmountEt.setText(str1 + str3)
                                    if ((str1 + str3).isNotEmpty()) {
                                        mPutForwardAmountEt.setSelection((str1 + str3).length)
                                    }
                                    return
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // The clear icon follows whether the trimmed text is empty.
                content = mPutForwardAmountEt.text.toString().trim()

                if (content.isNotEmpty()) {
                    mDeleteSearchIv.visibility = View.VISIBLE
                } else {
                    mDeleteSearchIv.visibility = View.GONE
                }
            }

        })

        mDeleteSearchIv.setOnClickListener {
            mPutForwardAmountEt.setText("")
        }
        mPutForwardAmountEt.setFilters(arrayOf<InputFilter>(MoneyInputFilter()))
        // The checks are the same for both card types apart from the messages, and they stop at
        // the first failure: empty text, a value rejected by TextSplitter.isRuleMoney, a value
        // numerically equal to zero (compareTo, so "0.00" counts), or the last-four view still
        // showing the empty-bank text.
        mPutForwardBn.setOnClickListener {
            val bankNumber = mBankInfo.text.toString().trim()
            if (cardType == 0) {
                if (mPutForwardAmountEt.text.toString().isEmpty()) {
                    ToastUtils.showToast(context, "请输入出款金额", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                } else if (!TextSplitter.isRuleMoney(mPutForwardAmountEt.text.toString())) {
                    ToastUtils.showToast(context, context!!.getString(R.string.ed_hit_please_input_correct_amount), Toast.LENGTH_SHORT)
                    return@setOnClickListener
                } else if (BigDecimal(mPutForwardAmountEt.text.toString()).compareTo(BigDecimal("0")) == 0) {
                    ToastUtils.showToast(context, "金额不能小于等于0", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                } else if (bankNumber == context!!.getString(R.string.tv_title_empty_bank_no)) {
                    ToastUtils.showToast(context, "银行卡信息异常，请核实", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            } else {
                if (mPutForwardAmountEt.text.toString().isEmpty()) {
                    ToastUtils.showToast(context, context!!.getString(R.string.ed_hit_please_input_forward_amount), Toast.LENGTH_SHORT)
                    return@setOnClickListener
                } else if (!TextSplitter.isRuleMoney(mPutForwardAmountEt.text.toString())) {
                    ToastUtils.showToast(context, context!!.getString(R.string.ed_hit_please_input_forward_correct_amount), Toast.LENGTH_SHORT)
                    return@setOnClickListener
                } else if (BigDecimal(mPutForwardAmountEt.text.toString()).compareTo(BigDecimal("0")) == 0) {
                    ToastUtils.showToast(context, "金额不能小于等于0", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                } else if (bankNumber == context!!.getString(R.string.tv_title_empty_bank_no)) {
                    ToastUtils.showToast(context, "银行卡信息异常，请核实", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            }
            // The analytics event fires once validation has passed, before the selected card's
            // fields are checked.
            MobclickAgent.onEvent(context, "withDraw")
            // All four card fields must be non-empty before the fee query is sent, and the fee
            // result is handled in showWithdrawFee. With no selected card, nothing is sent and no
            // message is shown.
            selectedCard?.run {
                if (accountNo.isNullOrEmpty() || bankName.isNullOrEmpty() || bankId.isNullOrEmpty() || accountType.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), "参数异常，请稍后重试", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                mPresenter.queryWithdrawFee(mPutForwardAmountEt.text.toString(),
                    withdrawType, accountNo!!, bankName!!, bankId!!, accountType!!)

            }

        }

        //显示指引
        if (result.processStatus == 0) {
            // processStatus 0 and 4 open the guidance dialog with steps "2" and "3" and pass the
            // settle object. Status 3 requests the bank merchant code, handled in
            // showBankMerchantCode. Any other status shows the review toast and finishes the
            // activity after 500 ms.
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                .withString("guidance", "2")
                .withString("guidance_last_page", "withdraw")
                .withSerializable("settle", result)
                .navigation()
        } else if (result.processStatus == 4) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                .withString("guidance", "3")
                .withString("guidance_last_page", "withdraw")
                .withSerializable("settle", result)
                .navigation()
        } else if (result.processStatus == 3) {
            mPresenter.loadBankMerchantCode()
        } else {
            Toast.makeText(requireActivity(), "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
            // finish is posted 500 ms later with activity?. so that a detached fragment does not
            // throw.
            Handler().postDelayed({
                activity?.finish()
            }, 500)
        }
    }

    /**
     * Remembers the choice for the current settle ID in accountBankList, where showSettle reads it
     * next time. It then updates the card fields and every text that depends on the card type.
     */
    override fun onCardSelected(card: CardInfoList?) {


        val accountNo = card?.accountNo
        // Calling toString on a nullable value gives "null", so when settle or its ID is missing,
        // the entry is stored under the key "null".
        var settleID = settle?.settleID.toString()
        val bankList = PreferenceStore.getString("accountBankList")
        if (bankList.isNullOrEmpty()) {
            PreferenceStore.putString("accountBankList", settleID + "=" + accountNo)
        } else {
            // Removes every earlier entry for this settle ID before appending, so each ID keeps
            // one entry. For example, "12=A1,15=B2" with ID 12 and account C3 becomes
            // "15=B2,12=C3".
            val list = StringListUtils.splitByComma(bankList) as ArrayList<String>
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val bankAccount = iterator.next()
                if (bankAccount.split("=")[0] == settleID) {
                    iterator.remove()
                }
            }
            list.add(settleID + "=" + accountNo)
            PreferenceStore.putString("accountBankList", StringListUtils.joinWithComma(list)!!)
        }

        // Assigned even when card is null. The field updates below are skipped in that case.
        selectedCard = card
        card?.let {

            //是结算卡
            if (it.isBankMasterCard == "1") {
                cardType = 0
            } else {
                //转账卡
                cardType = 1
            }
            this.accountNo = it.accountNo
            this.bankMasterCard = it.isBankMasterCard

            // Unlike showSettle, this branch also switches the header, button and hint texts
            // between the withdrawal and transfer wording.
            if (cardType == 0) {
                mHeaderBar.setTitleText(R.string.tv_title_put_forward)
                mTitleTV.setText(R.string.tv_title_put_forward_rate)
                mAllPutForwardAmountTv.setText(R.string.tv_title_all_put_forward)

                mPutForwardBn.setText(R.string.bn_immediately_put_forward)

                mMarkedWords.setText("当前为待结算金额出款，可能会产生手续费，具体金额以页面展示为准")

                mCardType.setText("提现卡")
                mDescription.setText("将账户余额提到您实名认证绑定的结算卡中\n提现次数: 单日最多3次\n提现额度:单笔≤1000万")
            } else {
                mHeaderBar.setTitleText(R.string.tv_title_forward)
                mTitleTV.setText(R.string.tv_title_put_forward_money)
                mAllPutForwardAmountTv.setText(R.string.tv_title_all_forward)

                mPutForwardBn.setText(R.string.bn_immediately_forward)

                mMarkedWords.setText("当前为待结算金额转账，可能会产生手续费，具体金额以页面展示为准")

                mCardType.setText("转账卡")
                mDescription.setText("将账户余额转入您绑定的转账银行卡中\n转账次数: 单日最多20次\n转账额度: 单笔≤5万元")
            }


            // Unlike showSettle, an empty logo resets the image to the default drawable, so the
            // previous card's logo does not remain.
            if (!it.bankLogo.isNullOrEmpty()) {
                ImageLoader.loadRoundedImageLarge(context!!, it.bankLogo!!, mBankLogoIv, com.pelvatix.base.R.drawable.bank_p)
            } else {
                mBankLogoIv.setImageResource(com.pelvatix.base.R.drawable.bank_p)
            }

            it.bankName?.run {
                mBankName.setText(this)
            }

            if (!it.receiverName.isNullOrEmpty()) {
                mReceiverName.setText(it.receiverName)
                mReceiverName.visibility = View.VISIBLE
                mDivider.visibility = View.VISIBLE
            } else {
                mReceiverName.visibility = View.GONE
                mDivider.visibility = View.GONE
            }

            // Same last-four rule as in showSettle. A short or blank number shows the
            // empty-bank-number text that submit rejects.
            if (!it.accountNo.isNullOrEmpty() && it.accountNo!!.trim().isNotEmpty() && it.accountNo!!.length >= 4) {
                mBankInfo.text = it.accountNo!!.substring(it.accountNo!!.length - 4)
            } else {
                mBankInfo.text = context!!.getString(R.string.tv_title_empty_bank_no)
            }

            if (cardType == 0) {
                if (withdrawAmount >= BigDecimal("1")) {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_put_forward_amount), FormatUtils.formatMoneyTwoDecimals(withdrawAmount.toString()))
                } else {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_put_forward_amount), FormatUtils.formatMoney(withdrawAmount.toString()))
                }
            } else {
                if (withdrawAmount >= BigDecimal("1")) {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_forward_amount), FormatUtils.formatMoneyTwoDecimals(withdrawAmount.toString()))
                } else {
                    mPutForwardAmountTv.text = String.format(context!!.getString(R.string.tv_title_forward_amount), FormatUtils.formatMoney(withdrawAmount.toString()))
                }
            }

        }
    }

    /**
     * first is a result code, second a message, third the card list. Only "000" stores the list.
     * An empty list, or a non-"000" code that comes with a message, shows a toast and finishes
     * after 500 ms. In every case the T1 balance and the settle auth state are requested next.
     */
    override fun showCardInfo(result: Triple<String, String, CardInfoListResponse>) {
        if (!result.first.isNullOrEmpty()) {
            if (result.first == "000") {
                cardInfoResponse = result.third
                cardInfoResponse?.let {
                    if (it.cardInfoList != null && it.cardInfoList!!.size == 0) {
                        Toast.makeText(requireActivity(), "银行卡信息异常", Toast.LENGTH_SHORT).show()
                        Handler().postDelayed({
                            if (activity != null) {
                                activity!!.finish()
                            }
                        }, 500)
                    }
                }
            } else if (!result.second.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), result.second, Toast.LENGTH_SHORT).show()
                Handler().postDelayed({
                    if (activity != null) {
                        activity!!.finish()
                    }
                }, 500)
            }
        }

        mPresenter.loadBalance("T1")

        mPresenter.checkSettleAuth()
    }

    /**
     * type is the period that was requested. A positive T1 balance selects withdrawType "2" with
     * T1; otherwise the D0 balance is requested. For D0, a positive balance selects "1" with D0,
     * and a non-positive one "1" with T1. For example, T1 = 0 and D0 = 35.5 ends with "1", D0 and
     * the marked-words notice visible. Nothing happens when withdrawAmount is null.
     */
    override fun showBalance(result: BalanceRes, type: String) {
        result.withdrawAmount?.run {
            // Overwritten on each call, so after the D0 request it holds the D0 balance, not the
            // T1 one.
            withdrawAmount = BigDecimal(this)
            if (type == "T1") {
                if (withdrawAmount > BigDecimal("0")) {
                    withdrawType = "2"
                    settlePeriod = "T1"
                    settle = userProvider?.settle
                    settle?.run {
                        mPresenter.loadSettleInfo(this.settleID, this.groupID)
                    }
                } else {
                    mPresenter.loadBalance("D0")
                }
            } else {
                if (withdrawAmount > BigDecimal("0")) {
                    withdrawType = "1"
                    settlePeriod = "D0"
                    settle = userProvider?.settle
                    settle?.run {
                        mPresenter.loadSettleInfo(this.settleID, this.groupID)
                    }
                } else {
                    withdrawType = "1"
                    settlePeriod = "T1"
                    settle = userProvider?.settle
                    settle?.run {
                        mPresenter.loadSettleInfo(this.settleID, this.groupID)
                    }
                }
            }

            // The pending-amount notice is only shown for D0.
            if (settlePeriod == "D0") {
                mMarkedWords.visibility = View.VISIBLE
            } else {
                mMarkedWords.visibility = View.GONE
            }
        }

    }

    /**
     * An empty fee, or one that parses to 0 (e.g. "0.00"), submits at once. A settlement card uses
     * withdrawMoney with 203 for T1 and 206 for D0. Any other card uses transferMoney with 205 or
     * 207, sent only while accountNo is set. Any other fee opens PutForwardDialog and waits for
     * onConfirm.
     */
    override fun showWithdrawFee(result: WithDrawFeeRes) {
        fee = result.fee
        if (result.fee.isNullOrEmpty()) {
            //提现卡
            if (cardType == 0) {
                if (settlePeriod == "T1") {
                    //安全码
                    if (authState != 9999) {
                        // A received authState other than 1, 3 or 4 asks for the security code
                        // instead. showCodeCheckWithCount then uses its count as the ref type when
                        // it submits.
                        if (authState == 1 || authState == 4 || authState == 3) {
                            mPresenter.withdrawMoney(
                                mPutForwardAmountEt.text.toString(),
                                fee, 203, null, mRemark.text.toString(), null)
                        } else {
                            mPresenter.checkSecurityCode(203)
                        }
                    } else {
                        mPresenter.withdrawMoney(
                            mPutForwardAmountEt.text.toString(),
                            fee, 203, null, mRemark.text.toString(), null)
                    }
                } else {
                    if (authState != 9999) {
                        if (authState == 1 || authState == 4 || authState == 3) {
                            mPresenter.withdrawMoney(
                                mPutForwardAmountEt.text.toString(),
                                fee, 206, null, mRemark.text.toString(), null)
                        } else {
                            mPresenter.checkSecurityCode(206)
                        }
                    } else {
                        mPresenter.withdrawMoney(
                            mPutForwardAmountEt.text.toString(),
                            fee, 206, null, mRemark.text.toString(), null)
                    }
                }
                //转账卡
            } else {
                // The transfer branch keeps the same authState rule but needs accountNo, which the
                // let guard checks before the !! call.
                val refType = if (settlePeriod == "T1") 205 else 207
                //安全码
                if (authState != 9999) {
                    if (authState == 1 || authState == 4 || authState == 3) {
                        accountNo?.let {
                            mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                                accountNo!!, fee, refType, null, null, false, null)
                        }
                    } else {
                        mPresenter.checkSecurityCode(refType)
                    }
                } else {
                    accountNo?.let {
                        mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                            accountNo!!, fee, refType, null, null, false, null)
                    }
                }
            }
        } else if (result.fee.toFloat() == 0f) {


            //提现卡
            if (cardType == 0) {
                if (settlePeriod == "T1") {
                    //安全码
                    if (authState != 9999) {
                        if (authState == 1 || authState == 4 || authState == 3) {
                            mPresenter.withdrawMoney(
                                mPutForwardAmountEt.text.toString(),
                                fee, 203, null, mRemark.text.toString(), null)
                        } else {
                            mPresenter.checkSecurityCode(203)
                        }
                    } else {
                        mPresenter.withdrawMoney(
                            mPutForwardAmountEt.text.toString(),
                            fee, 203, null, mRemark.text.toString(), null)
                    }
                } else {
                    if (authState != 9999) {
                        if (authState == 1 || authState == 4 || authState == 3) {
                            mPresenter.withdrawMoney(
                                mPutForwardAmountEt.text.toString(),
                                fee, 206, null, mRemark.text.toString(), null)
                        } else {
                            mPresenter.checkSecurityCode(206)
                        }
                    } else {
                        mPresenter.withdrawMoney(
                            mPutForwardAmountEt.text.toString(),
                            fee, 206, null, mRemark.text.toString(), null)
                    }
                }
                //转账卡
            } else {
                val refType = if (settlePeriod == "T1") 205 else 207
                //安全码
                if (authState != 9999) {
                    if (authState == 1 || authState == 4 || authState == 3) {
                        accountNo?.let {
                            mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                                accountNo!!, fee, refType, null, null, false, null)
                        }
                    } else {
                        mPresenter.checkSecurityCode(refType)
                    }
                } else {
                    accountNo?.let {
                        mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                            accountNo!!, fee, refType, null, null, false, null)
                    }
                }
            }
        } else {
            // Any fee dialog still open from an earlier query is dismissed before a new one is
            // built.
            feeDialog?.let {
                if (it.isShowing) {
                    feeDialog!!.dismiss()
                }
            }
            var putForwardAmount: String? = null
            if (BigDecimal(mPutForwardAmountEt.text.toString()) >= BigDecimal("1")) {
                putForwardAmount = FormatUtils.formatMoneyTwoDecimals(mPutForwardAmountEt.text.toString())
            } else {
                putForwardAmount = FormatUtils.formatMoney(mPutForwardAmountEt.text.toString())
            }

            var fundFee: String? = null
            if (BigDecimal(result.fee) >= BigDecimal("1")) {
                fundFee = FormatUtils.formatMoneyTwoDecimals(result.fee)
            } else {
                fundFee = FormatUtils.formatMoney(result.fee)
            }

            // Net amount = entered amount minus fee. For example, 100 - 2.5 = 97.5 is formatted
            // with two decimals because it is at least 1. A net of 0.6 goes through formatMoney,
            // and a negative net is still shown and later rejected in onConfirm.
            var arr = BigDecimal(mPutForwardAmountEt.text.toString()).subtract(BigDecimal(result.fee))
            var put = if (arr >= BigDecimal("1")) FormatUtils.formatMoneyTwoDecimals(arr.toString()) else FormatUtils.formatMoney(arr.toString())

            feeDialog = PutForwardDialog(context, cardType.toString(), putForwardAmount, fundFee, put)
            feeDialog?.setListener(this)
            feeDialog?.show()
        }
    }

    /**
     * Recomputes the net amount from the field and the stored fee. A net of zero or less, e.g.
     * amount 1 and fee 1.5 giving -0.5, only shows a toast. Otherwise it follows the same routing
     * as showWithdrawFee's direct path. The fee dialog is dismissed in every case, even when the
     * check was skipped.
     */
    override fun onConfirm() {
        if (!fee.isNullOrEmpty() && mPutForwardAmountEt.text.toString().isNotEmpty()) {
            val putArr = BigDecimal(mPutForwardAmountEt.text.toString()).subtract(BigDecimal(fee))
            if (putArr <= BigDecimal("0")) {
                Toast.makeText(requireActivity(), "到账金额不能小于等于0", Toast.LENGTH_SHORT).show()
            } else if (cardType == 0) {
                //提现卡
                if (settlePeriod == "T1") {
                    //安全码
                    if (authState != 9999) {
                        if (authState == 1 || authState == 4 || authState == 3) {
                            mPresenter.withdrawMoney(
                                mPutForwardAmountEt.text.toString(),
                                fee, 203, null, mRemark.text.toString(), null)
                        } else {
                            mPresenter.checkSecurityCode(203)
                        }
                    } else {
                        mPresenter.withdrawMoney(
                            mPutForwardAmountEt.text.toString(),
                            fee, 203, null, mRemark.text.toString(), null)
                    }
                } else {
                    if (authState != 9999) {
                        if (authState == 1 || authState == 4 || authState == 3) {
                            mPresenter.withdrawMoney(
                                mPutForwardAmountEt.text.toString(),
                                fee, 206, null, mRemark.text.toString(), null)
                        } else {
                            mPresenter.checkSecurityCode(206)
                        }
                    } else {
                        mPresenter.withdrawMoney(
                            mPutForwardAmountEt.text.toString(),
                            fee, 206, null, mRemark.text.toString(), null)
                    }
                }
                //转账卡
            } else {
                //T1提现卡203，转账卡205
                //D0提现卡206，转账卡207
                val refType = if (settlePeriod == "T1") 205 else 207
                //安全码
                if (authState != 9999) {
                    if (authState == 1 || authState == 4 || authState == 3) {
                        accountNo?.let {
                            mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                                accountNo!!, fee, refType, null, null, false, null)
                        }
                    } else {
                        mPresenter.checkSecurityCode(refType)
                    }
                } else {
                    accountNo?.let {
                        mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                            accountNo!!, fee, refType, null, null, false, null)
                    }
                }
            }
        }
        feeDialog?.let {
            if (it.isShowing) {
                feeDialog!!.dismiss()
            }
        }
    }

    /**
     * Handles a submit result: first is the code, second the message, and editMoney the submitted
     * amount. "000" opens the success page with the amount, account and bank name and finishes.
     * S1009 compares editMoney with withdrawAmount to pick a toast and reloads settle info; for
     * example, 500 against a balance of 300 reports insufficient balance. Any other code opens the
     * failure page carrying the message.
     */
    override fun showBankPair(result: Pair<String, String>, editMoney: String) {
        result.first?.run {
            if (isNotEmpty()) {
                if (result.first == "000") {
                    val money = mPutForwardAmountEt.text.toString()
                    val bankName = mBankName.text.toString()
                    val pay = TransferPayResult("SUCCESS", money, accountNo, bankName, "", "bank")
                    ARouter.getInstance().build("/hualalapay_transfer/pay_result_fortune")
                        .withString("pay_result_fortune_info_type", "putforward")
                        .withString("pay_result_fortune_info_notice", noticeMessage)
                        .withString("pay_result_fortune_info_notice_title", noticeTitle) //标题
                        .withSerializable("pay_result_fortune_info", pay)
                        .navigation()
                    if (activity != null) {
                        activity!!.finish()
                    }
                    activity?.finish()
                } else if (length == 5 && contains("S1009", true)) {
                    if (BigDecimal(editMoney) > withdrawAmount) {
                        Toast.makeText(requireActivity(), "账户可出款余额不足", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireActivity(), "您的可出款金额发生变化,请重新执行该操作", Toast.LENGTH_SHORT).show()
                    }
                    settle?.run {
                        mPresenter.loadSettleInfo(this.settleID, this.groupID)
                    }
                } else {
                    val error = if (!result.second.isNullOrEmpty()) result.second else ""
                    // The failure page receives only the error text. The amount, account and bank
                    // fields are left empty.
                    val pay = TransferPayResult("FAIL", "", "", "", error, "bank")
                    ARouter.getInstance().build("/hualalapay_transfer/pay_result_fortune")
                        .withString("pay_result_fortune_info_type", "putforward")
                        .withString("pay_result_fortune_info_notice_title", noticeTitle) //标题
                        .withString("pay_result_fortune_info_notice", noticeMessage)
                        .withSerializable("pay_result_fortune_info", pay)
                        .navigation()
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
            }
        }
    }

    /**
     * Like showBankPair, but the success page is opened without the putforward type. QPA_000045
     * with a message offers a retry that asks for the password again and resends the transfer with
     * 205 for T1 or 207 for D0 and a last argument of 1. QPA_000046 only shows the message with a
     * cancel button.
     */
    override fun showBankPairFlag(result: Pair<String, String>, editMoney: String, save: Boolean) {
        result.first?.run {
            if (isNotEmpty()) {
                if (result.first == "000") {
                    val bankNo = mPutForwardAmountEt.text.toString()
                    val bankName = mBankName.text.toString()
                    val pay = TransferPayResult("SUCCESS", bankNo, accountNo, bankName, "", "bank")
                    ARouter.getInstance().build("/hualalapay_transfer/pay_result_fortune")
                        .withString("pay_result_fortune_info_notice", noticeMessage)
                        .withString("pay_result_fortune_info_notice_title", noticeTitle) //标题
                        .withSerializable("pay_result_fortune_info", pay)
                        .navigation()
                    activity?.finish()

                } else if (result.first == "QPA_000045") {
                    if (!result.second.isNullOrEmpty()) {
                        PasswordAlertDialog(context, result.second, getString(R.string.tv_try_again), getString(R.string.tv_cancel),
                            object : PasswordAlertDialog.ConfirmListener {
                                override fun onClick3(view: View?) {
                                    // Any open card selector is closed before the password prompt
                                    // appears over the screen.
                                    if (cardSelectPopup != null && cardSelectPopup!!.isShowing) {
                                        cardSelectPopup!!.dismiss()
                                    }

                                    // Kept in a field so the input listener can dismiss this same
                                    // dialog after sending.
                                    pendingPasswordDialog = PasswordDialog(context)

                                    //设置输入监听器
                                    pendingPasswordDialog?.setInputListener { password ->
                                        //T1
                                        if (settlePeriod == "T1") {
                                            accountNo?.let {
                                                var newPassword: String? = null
                                                // The typed password is encrypted with aesEncrypt,
                                                // using the stored accessToken as the key. When save
                                                // is true, the encrypted text is stored for the
                                                // current account through savePassword. With empty
                                                // input or no token, the transfer is still sent,
                                                // with a null password.
                                                if (password.isNotEmpty()) {
                                                    val m = PreferenceStore.getString("accessToken")
                                                    if (!m.isNullOrEmpty()) {
                                                        newPassword = EncryptionUtils.aesEncrypt(password, m)
                                                        if (save) {
                                                            savePassword(newPassword!!)
                                                        }
                                                    }
                                                }
                                                mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                                                    accountNo!!, fee, 205, newPassword, null, save, 1)
                                            }
                                        } else {
                                            accountNo?.let {
                                                var newPassword: String? = null
                                                if (password.isNotEmpty()) {
                                                    val m = PreferenceStore.getString("accessToken")
                                                    if (!m.isNullOrEmpty()) {
                                                        newPassword = EncryptionUtils.aesEncrypt(password, m)
                                                        if (save) {
                                                            savePassword(newPassword!!)
                                                        }
                                                    }
                                                }
                                                mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                                                    accountNo!!, fee, 207, newPassword, null, save, 1)
                                            }
                                        }
                                        pendingPasswordDialog?.dismiss()

                                    }
                                    pendingPasswordDialog?.show()
                                }
                            }).show()
                    }
                } else if (result.first == "QPA_000046") {
                    PasswordAlertDialog(context, result.second, null, getString(R.string.tv_cancel),
                        PasswordAlertDialog.ConfirmListener { })
                        .show()
                } else {
                    val error = if (!result.second.isNullOrEmpty()) result.second else ""
                    val pay = TransferPayResult("FAIL", "", "", "", error, "bank")
                    ARouter.getInstance().build("/hualalapay_transfer/pay_result_fortune")
                        .withString("pay_result_fortune_info_notice", noticeMessage)
                        .withString("pay_result_fortune_info_notice_title", noticeTitle) //标题
                        .withSerializable("pay_result_fortune_info", pay)
                        .navigation()
                    activity?.finish()
                }
            }
        }

    }

    /**
     * The notice message is replaced whenever it is non-null, even if empty, while the title is
     * replaced only when non-empty. A non-null festivalAbstracts shows the scrolling notice row.
     */
    override fun showWithdrawNotice(result: WithdrawNoticeNew) {
        if (result.noticeMessage != null) {
            noticeMessage = result.noticeMessage!!
        }

        if (!result.title.isNullOrEmpty()) {
            noticeTitle = result.title!!
        }

        if (result.festivalAbstracts != null) {
            mNoticeItemLl.visibility = View.VISIBLE
            mNoticeTv.setText(result.festivalAbstracts)
            mNoticeTv.setMarquee(true)
        } else {
            mNoticeItemLl.visibility = View.GONE
        }
    }

    override fun showSettleAuthCheck(mSettleAuthCheck: SettleAuthCheck) {
        // A null state leaves the previous value, so authState keeps 9999 until a real value
        // arrives.
        mSettleAuthCheck.authState?.let {
            authState = it
        }
    }


    /**
     * count is the ref type that is passed through to the submit calls. A null state, or one
     * outside 0 to 2, leaves codeState as it was after the previous call. State 0 opens the
     * refund-notice page with type 2. State 2 shows the frozen alert. Anything else tries
     * fingerprint unlock of a stored password, with typed entry as the fallback.
     */
    override fun showCodeCheckWithCount(code: CodeCheckRes, count: Int) {
        code.run {
            if (state != null) {
                if (state == 0) {
                    codeState = 0;
                } else if (state == 1) {
                    codeState = 1;
                } else if (state == 2) {
                    codeState = 2;
                }
            }
        }
        if (codeState == 0) {
            //没有安全保护
            ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type", 2).navigation()
        } else if (codeState == 2) { //安全码冻结
            PasswordAlertDialog(context, "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。", null, getString(R.string.tv_cancel), PasswordAlertDialog.ConfirmListener { })
                .show()
        } else { //正常使用安全策略
            if (AndrVersionUtil.isAboveAndrM()) {
                val fingerprintManager = FingerprintManagerCompat.from(context!!)
                if (fingerprintManager.isHardwareDetected) {
                    // Hardware without any enrolled fingerprint goes straight to typed entry.
                    if (!FingerprintManagerCompat.from(context!!).hasEnrolledFingerprints()) {
                        showPasswordDialog(count)
                        return
                    }
                    // Resets the counter for each new fingerprint prompt.
                    fingerprintFailCount = 0
                    //查找本地是否存有安全密码
                    if (hasSavedPassword()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The invalidated flag is cleared before the check. If the enrolled
                            // fingerprints changed, the flag is set, every saved password is
                            // wiped, and an alert asks the user to re-enable; its confirm button
                            // opens typed entry.
                            val cipher = FingerprintCipherHelper.getInstance().createCipher()
                            FingerprintCipherHelper.getInstance().setKeyInvalidated(activity, false)
                            if (FingerprintCipherHelper.getInstance().isFingerprintChanged(cipher)) {
                                FingerprintCipherHelper.getInstance().setKeyInvalidated(activity, true)
                                clearSavedPasswords()
                                val noticeAlertDialog = PasswordAlertDialog(
                                    context,
                                    "您的系统指纹已变更，请至【安全密码】中重新开启。", "取消", "去开启")
                                noticeAlertDialog.setConfirmListener(object : PasswordAlertDialog.ConfirmListener {
                                    override fun onClick3(view: View?) {
                                        showPasswordDialog(count)
                                    }
                                })
                                noticeAlertDialog.setCancelListener(PasswordAlertDialog.CancelListener { })
                                noticeAlertDialog.show()
                                return

                            } else {
                                FingerprintVerifyManager.Builder(activity!!)
                                    .callback(object : FingerprintCallback {
                                        override fun onSucceeded() {
                                            // Success submits with the password stored for the
                                            // current account, so this path only starts after
                                            // hasSavedPassword returned true.
                                            submitWithPassword(count)
                                        }

                                        override fun onFailed(fragment: DialogFragment) {
                                            // The comparison runs before the increment, so the
                                            // fallback to typed entry happens on the fifth failure
                                            // (count 4 > 3) and again on every failure after that.
                                            if (fingerprintFailCount > 3) {
                                                showPasswordDialog(count)
                                                fragment.dismiss()
                                            }
                                            fingerprintFailCount++
                                        }

                                        override fun onCancel() {

                                        }

                                        override fun onNoneEnrolled() {

                                        }

                                        override fun onUsepwd() {
                                            showPasswordDialog(count)
                                        }

                                        override fun onHwUnavailable() {
                                            Toast.makeText(requireActivity(), "指纹模块不可用", Toast.LENGTH_SHORT).show()
                                        }
                                    })
                                    .usepwdVisible(true)
                                    .fingerprintColor(Color.parseColor("#B48A48"))
                                    .build()

                                // Returns right after the prompt is built, so the typed-entry
                                // fallback below does not also open.
                                return
                            }
                        }
                    }
                }
                // Reached when there is no fingerprint hardware or no password is saved for this
                // account. Older builds take the else branch to the same dialog.
                showPasswordDialog(count)
                return
            } else {
                showPasswordDialog(count)
            }
        }
    }

    /**
     * 检查是否存储过密码
     */
    private fun hasSavedPassword(): Boolean {

        // User type 1 reads settlePassword keyed by settle ID, type 2 reads shopPassword keyed by
        // shop ID, and any other type, including null, reads cashierPassword keyed by cashier id.
        // Entries are comma-separated "id=value". The result is true as soon as one entry's id
        // equals the current id as text, and a null id is compared as "null".
        var passwordStr: String?
        var shopId: Number? = null
        val type: Int? = userProvider?.userType
        if (type != null && type == 1) {
            passwordStr = PreferenceStore.getString("settlePassword")
            shopId = userProvider?.settle?.settleID
        } else if (type != null && type == 2) {
            passwordStr = PreferenceStore.getString("shopPassword")
            shopId = userProvider?.shop?.shopID
        } else {
            passwordStr = PreferenceStore.getString("cashierPassword")
            shopId = userProvider?.casherInfo?.id
        }
        if (passwordStr.isNullOrEmpty()) {
            return false
        } else {
            val passwordList = StringListUtils.splitByComma(passwordStr)
            for (p in passwordList) {
                val psId: String = p.split("=")[0]
                if (psId == shopId.toString()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 保存安全码到本地（门店/结算）
     */
    private fun savePassword(password: String) {
        //获取门店id和结算id，根据账号下门店ID和结算账号ID做唯一账号标识
        var id: Number? = null
        // Uses the same user-type key choice as hasSavedPassword. An entry with the same id is
        // replaced: saving z for id 7 in "7=x,9=y" gives "9=y,7=z". When no list exists yet and
        // the id is null, nothing is stored.
        val type: Int? = userProvider?.userType
        if (type == null || type != 1) {
            if (type != null && type == 2) {
                id = userProvider?.shop?.shopID
            } else {
                id = userProvider?.casherInfo?.id
            }
        } else {
            id = userProvider?.settle?.settleID
        }

        //判断新的安全码list title=shopID 如果存在当前ID 则替换
        val passwordStr = PreferenceStore.getString(
            if (type == null || type != 1) {
                if (type != null && type == 2) {
                    "shopPassword"
                } else {
                    "cashierPassword"
                }
            } else {
                "settlePassword"
            }
        )

        if (passwordStr.isNullOrEmpty()) {
            val newPassword = mutableListOf<String>()
            id?.let {
                newPassword.add("$it=$password")
                val passwordList = StringListUtils.joinWithComma(newPassword)
                PreferenceStore.putString(
                    if (type == null || type != 1) {
                        if (type != null && type == 2) {
                            "shopPassword"
                        } else {
                            "cashierPassword"
                        }
                    } else {
                        "settlePassword"
                    }, passwordList!!)
            }

        } else {
            val passwordsArr = StringListUtils.splitByComma(passwordStr) as ArrayList<String>
            val iterator = passwordsArr.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.split("=")[0] == id.toString()) {
                    iterator.remove()
                }
            }

            passwordsArr.add("$id=$password")
            val psStr = StringListUtils.joinWithComma(passwordsArr)
            PreferenceStore.putString(
                if (type == null || type != 1) {
                    if (type != null && type == 2) {
                        "shopPassword"
                    } else {
                        "cashierPassword"
                    }
                } else {
                    "settlePassword"
                }, psStr!!
            )

        }
    }

    /**
     * 手动输入安全码
     */
    private fun showPasswordDialog(count: Int) {
        // Replaces any open dialog. For the settlement card, a non-empty password is encrypted
        // with the accessToken key and sent through withdrawMoney, with count as the ref type and
        // a last argument of 1; nothing is sent without input or a token. For a transfer, 205 or
        // 207 is chosen by settlePeriod instead of count, and the password may be null.
        if (passwordDialog != null && passwordDialog!!.isShowing()) {
            passwordDialog!!.dismiss()
        }
        passwordDialog = PasswordDialog(context)
        passwordDialog?.setInputListener { password ->
            if (cardType == 0) {
                if (password.isNotEmpty()) {
                    val m = PreferenceStore.getString("accessToken")
                    if (!m.isNullOrEmpty()) {
                        val secure = EncryptionUtils.aesEncrypt(password, m)
                        mPresenter.withdrawMoney(
                            mPutForwardAmountEt.text.toString(),
                            fee, count, secure, mRemark.text.toString(), 1)
                    }
                }
            } else {
                if (settlePeriod == "T1") {
                    accountNo?.let {
                        var pass:String?= null
                        if (password.isNotEmpty()) {
                            val m = PreferenceStore.getString("accessToken")
                            if (!m.isNullOrEmpty()) {
                                 pass = EncryptionUtils.aesEncrypt(password, m)
                            }
                        }
                        mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                            accountNo!!, fee, 205, pass, null, false, 1)
                    }
                } else {
                    accountNo?.let {
                        var pass:String?= null
                        if (password.isNotEmpty()) {
                            val m = PreferenceStore.getString("accessToken")
                            if (!m.isNullOrEmpty()) {
                                pass = EncryptionUtils.aesEncrypt(password, m)
                            }
                        }
                        mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                            accountNo!!, fee, 207, pass, null, false, 1)
                    }
                }
            }
            // The dialog is closed after any input, whether or not a request was sent.
            if (passwordDialog != null && passwordDialog!!.isShowing()) {
                passwordDialog!!.dismiss()
            }
        }
        passwordDialog?.show()
    }

    /**
     * 清除本地所有id关联的安全密码
     */
    private fun clearSavedPasswords() {
        // Empties all three lists, not only the current account's entry, so every id must be saved
        // again.
        PreferenceStore.putString("settlePassword", "")
        PreferenceStore.putString("shopPassword", "")
        PreferenceStore.putString("cashierPassword", "")
    }

    /**
     * Counts failed fingerprint attempts in the current prompt, read by onFailed above.
     */
    var fingerprintFailCount = 0
    var passwordDialog: PasswordDialog? = null
    /**
     * Separate from passwordDialog, so the retry prompt in showBankPairFlag does not replace the
     * one from showPasswordDialog.
     */
    private var pendingPasswordDialog: PasswordDialog? = null

    /**
     * 从本地取安全码发起转账或提现
     */
    private fun submitWithPassword(count: Int) {
        // Finds the value stored for the current user type and id; when one id appears twice, the
        // last entry wins. A withdrawal passes the looked-up value through aesEncrypt even when no
        // entry matched. A transfer only encrypts a non-empty value. Both send a last argument of
        // 2, and transfers set the save flag to true.
        var id: Number? = null
        var storedPassword: String = ""
        val type: Int? = userProvider?.userType
        if (type != null && type == 1) {
            id = userProvider?.settle?.settleID
            val settlePasswordStr = PreferenceStore.getString("settlePassword")
            if (!settlePasswordStr.isNullOrEmpty()) {
                (StringListUtils.splitByComma(settlePasswordStr) as ArrayList<String>).onEach {
                    val i: String = it.split("=")[0];
                    if (i == id.toString()) {
                        storedPassword = it.split("=")[1]
                    }
                }
            }
        } else {
            if (type != null && type == 2) {
                id = userProvider?.shop?.shopID
                val shopPasswordStr = PreferenceStore.getString("shopPassword")
                if (!shopPasswordStr.isNullOrEmpty()) {
                    (StringListUtils.splitByComma(shopPasswordStr) as ArrayList<String>).onEach {
                        val i: String = it.split("=")[0];
                        if (i == id.toString()) {
                            storedPassword = it.split("=")[1]
                        }
                    }
                }
            } else {
                id = userProvider?.casherInfo?.id
                val cashiePasswordStr = PreferenceStore.getString("cashierPassword")
                if (!cashiePasswordStr.isNullOrEmpty()) {
                    (StringListUtils.splitByComma(cashiePasswordStr) as ArrayList<String>).onEach {
                        val i: String = it.split("=")[0];
                        if (i == id.toString()) {
                            storedPassword = it.split("=")[1]
                        }
                    }
                }
            }
        }
        if (cardType == 0) {
            val m = PreferenceStore.getString("accessToken")
            if (!m.isNullOrEmpty()) {
                // The stored value, which savePassword received already encrypted, goes through
                // aesEncrypt again with the current token. A missing token means no withdrawal is
                // sent.
                val secure = EncryptionUtils.aesEncrypt(storedPassword, m)
                mPresenter.withdrawMoney(
                    mPutForwardAmountEt.text.toString(),
                    fee, count, secure, mRemark.text.toString(), 2)
            }
        } else {
            var secure: String = ""
            if (storedPassword.isNotEmpty()) {
                val m = PreferenceStore.getString("accessToken")
                if (!m.isNullOrEmpty()) {
                    secure = EncryptionUtils.aesEncrypt(storedPassword, m)
                }
            }
            // Transfers ignore count and pick 205 or 207 from settlePeriod.
            if (settlePeriod == "T1") {
                accountNo?.let {
                    mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                        accountNo!!, fee, 205, secure, null, true, 2)
                }
            } else {
                accountNo?.let {
                    mPresenter.transferMoney(mPutForwardAmountEt.text.toString(),
                        accountNo!!, fee, 207, secure, null, true, 2)
                }
            }
        }
    }

    override fun showBankMerchantCode(result: QueryBankMerchantCodeResponse) {
        // Only the first record is checked, and UNAUTHORIZED opens the merchant authorization
        // page.
        if (result.records != null) {
            if (result.records!!.size > 0) {
                if (result.records!![0].weixinAuthStatus == "UNAUTHORIZED") {
                    ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
