package com.pelvatix.home.ui.fragment

import android.view.View
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.a.a_2
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.accout.presenter.PaymentPresenter
import com.pelvatix.accout.ui.card.RefundCard
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.kotlin.base.common.PreferenceStore
import org.jetbrains.anko.support.v4.toast

class CashierAccoutDetailFragment :BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(),RefundDetailView {
    private var payOrderInfo : NewTradeListRes.PayOrderInfoList? = null

    private lateinit var mViewAction: a_2

    private var payTerminal: NewPayTerminal? = null

    /**
     * Both card builders route clicks on mRefundBn to mViewAction, so it must be set before either
     * runs. context!! throws if the fragment is detached.
     */
    private fun createRefundCard(): Card {
        return Card.Builder(context!!)
            .withProvider(CardProvider())
            .setLayout(R.layout.card_refund)
            .addAction(R.id.mRefundBn, mViewAction)
            .endConfig()
            .build()
    }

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
                    refundInfo,
                    payTerminal,
                    accountDetailFlag,
                    activity
                )
            )
            .setLayout(R.layout.card_refund_detail_first)
            .addAction(R.id.mRefundBn, mViewAction)
            .endConfig()
            .build()
    }

    /**
     * POS 可用且开启自动打印时，提示后查询小票详情用于打印；
     * 否则提示后关闭当前页面
     * */
    fun handleRefund(refundres: RefundRes) {
        // Ticket detail is loaded for printing only when the POS is ready and autoPrintType is 1;
        // in every other case the page closes after the toast.
        if (PosManager.ins.isReady()) {
            if (autoPrintType == 1) {
                hideLoading()
                toast(getString(R.string.tv_refund_state))
                mPresenter.loadTicketDetail(
                    refundres.orderKey,
                    refundres.payOrderNo,
                    refundres.refundOrderNo
                )
                // In the print path the page is left open and only marked as printed.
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

    override fun showRefund(result: Triple<String, String, RefundRes>, passwordFlag: Boolean) {
        if (result.first == null) return
        // "000" is success: the RefundRes is passed to handleRefund, and a null third part is
        // skipped.
        if (result.first == "000") {
            if (result.third != null) {
                handleRefund(result.third)
            }
        } else if (result.first == "QPA_000045") {
            if (result.second.isNullOrEmpty()) return
            PasswordAlertDialog(
                context,
                result.second,
                getString(R.string.tv_try_again),
                getString(R.string.tv_cancel),
                object : PasswordAlertDialog.ConfirmListener {
                    override fun onClick3(view: View?) {
                        // An open dialog is dismissed before it is replaced, so only one password
                        // dialog shows at a time.
                        passwordDialog?.let {
                            if (it.isShowing)
                                it.dismiss()
                        }
                        passwordDialog = PasswordDialog(context)
                        passwordDialog?.setInputListener(object :
                            PasswordDialog.PasswordInputListener {
                            override fun onPasswordInput(password: String) {
                                // Without an account id or pay way type nothing is submitted and
                                // the dialog stays open.
                                if (accountId.isNullOrEmpty()) return
                                if (payWayType.isNullOrEmpty()) return
                                // The password is encrypted with the stored access token as key.
                                // With no token, or an empty result, nothing is sent but the
                                // dialog is still dismissed.
                                val data = PreferenceStore.getString("accessToken")
                                if (!data.isNullOrEmpty()) {
                                    val mAESPassword = EncryptionUtils.encrypt(password, data)
                                    if (!mAESPassword.isNullOrEmpty()) {
                                        if (passwordFlag) {
                                            showMessage(password)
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
            // Any other code is shown as a toast unless its message is empty.
            if (result.second.isNullOrEmpty()) return
            toast(result.second)
        }
    }

    /**
     * Holds the last state from showCodeCheck (0, 1 or 2). It starts at 1, and other values leave
     * it unchanged.
     */
    private var cashierState: Int = 1//默认

    fun getCashierState(): Int {
        return cashierState
    }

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
    private var orderNo: String? = null
    /**
     * Auto printing runs only when this is 1.
     */
    private var autoPrintType = 0
    private var hasPrinted = false
    private var accountDetailFlag = ""
    var accountId = ""

}
