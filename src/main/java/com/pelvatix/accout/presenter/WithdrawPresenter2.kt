/*
 * Backs the withdraw screen: withdrawal and transfer, settle info and authorisation, notices and
 * tips, the settle bank list, the withdraw fee, the balance and the security-code check. Each
 * public method follows one pattern. It returns early when checkNetwork fails, usually shows
 * loading, calls one AccoutService request bound to lifecycleProvider and passes the single result
 * to a WithdrawView callback. That callback runs inside a try/catch that reports rendering
 * exceptions to WarnReporter under an endpoint tag, with a request rebuilt from the arguments or
 * an empty payload when there are none. Some methods echo caller values such as volume, flag or
 * settleType back to the view with the result.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.R
import com.pelvatix.accout.contract.WithdrawView
import com.pelvatix.accout.data.protocol.request.BalanceReq
import com.pelvatix.accout.data.protocol.request.TransferMoneyReq
import com.pelvatix.accout.data.protocol.request.WithDrawFeeReq
import com.pelvatix.accout.data.protocol.request.WithdrawMoneyReq
import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.WithDrawFeeRes
import com.pelvatix.accout.data.protocol.response.WithdrawTipsRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.WithdrawNoticeNew
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class WithdrawPresenter2: BasePresenter<WithdrawView>() {
    /**
     * Must be injected before any method runs, since lateinit access throws
     * UninitializedPropertyAccessException until it is set.
     */
    @Inject
    lateinit var accoutService: AccoutService

    fun withdrawMoney(volume: String, bankAccount: String?, type: Int) {
        if (!checkNetwork()) return

        // The loading text comes from a string resource through context, unlike the other calls,
        // which use the default or a literal text.
        view.showLoading(context.getString(R.string.tv_title_state))
        // The service returns a Pair of strings. The requested volume is handed to showBankPair
        // alongside it, so the view has the amount without re-reading input.
        accoutService.withdrawMoney(volume, bankAccount, type).subscribeWithLifecycle(object : BaseObserver<Pair<String, String>>(view) {
            override fun onNext(t: Pair<String, String>) {
                handleBankPair(t)
            }

            private fun handleBankPair(t: Pair<String, String>) {
                try {
                    view?.showBankPair(t, volume)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("withdrawMoney", WithdrawMoneyReq(volume, bankAccount, type).toString(), e)
                }
            }

        }, lifecycleProvider)


    }

    /**
     * flag is not part of the request. It is passed only to showBankPairFlag, while passwordType
     * may be null and is forwarded as is.
     */
    fun transferMoney(volume: String,
                      bankAccount: String,
                      fee: String,
                      type: Int,
                      branch: String?,
                      remark: String?,
                      flag: Boolean,
                      passwordType: Int?) {
        if (!checkNetwork()) return

        view.showLoading()
        // Argument order must match TransferMoneyReq in the report below so the payload mirrors
        // what was sent; flag is absent from both.
        accoutService.transferMoney(volume, bankAccount, fee, type, branch, remark, passwordType).subscribeWithLifecycle(object : BaseObserver<Pair<String, String>>(view) {
            override fun onNext(t: Pair<String, String>) {
                handleBankPair(t)
            }

            private fun handleBankPair(t: Pair<String, String>) {
                try {
                    view?.showBankPairFlag(t, volume, flag)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("/transferMoney/v2"
                            , TransferMoneyReq(volume, bankAccount, fee, type, branch, remark, passwordType).toString(), e)
                }
            }

        }, lifecycleProvider)
    }

    fun getSettleInfo(unitType: Int, unitId: Int) {
        if (!checkNetwork()) return

        view.showLoading()
        accoutService.getSettleInfo(unitType, unitId).subscribeWithLifecycle(object : BaseObserver<Settle>(view) {
            override fun onNext(t: Settle) {
                handleSettle(t)
            }

            private fun handleSettle(t: Settle) {
                try {
                    view?.showSettle(t)
                } catch (e: Exception) {
                    // The report tag and payload match WholesaleRechargePresenter.getSettleInfo, so
                    // reports from both screens look the same.
                    WarnReporter.instance.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(unitType, unitId).toString(), e)
                }
            }

        }, lifecycleProvider)
        }

    /**
     * Takes no arguments, so a failure while rendering the notice is reported with an empty
     * payload.
     */
    fun getWithdrawNotice() {
        if (!checkNetwork()) return

        view.showLoading()
        accoutService.getWithdrawNotice().subscribeWithLifecycle(object : BaseObserver<WithdrawNoticeNew>(view) {
            override fun onNext(t: WithdrawNoticeNew) {
                handleNotice(t)
            }

            private fun handleNotice(t: WithdrawNoticeNew) {
                try {
                    view?.showWithdrawNotice(t)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("getWithdrawNotice", "", e)
                }
            }

        },lifecycleProvider)

    }

    /**
     * The bank list arrives as a Triple of two strings and a CardInfoListResponse and is passed to
     * showCardInfo whole.
     */
    fun querySettleBankList() {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.querySettleBankList()
                .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, CardInfoListResponse>>(view) {
                    override fun onNext(t: Triple<String, String, CardInfoListResponse>) {
                        handleCardInfo(t)
                    }

                    private fun handleCardInfo(t: Triple<String, String, CardInfoListResponse>) {
                        try {
                            view?.showCardInfo(t)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/querySettleBankList", "", e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * All six values are strings and go to getWithDrawFee in this order; WithDrawFeeReq repeats
     * the order for the warning payload.
     */
    fun queryWithdrawFee(volume: String,
                         type: String,
                         accountNo: String,
                         bankBraName: String,
                         bankId: String,
                         accountType: String) {
        if (!checkNetwork()) return
        // Uses a literal loading text here, while the other argument-free loads call showLoading()
        // with its default.
        view.showLoading("加载中")
        accoutService.getWithDrawFee(volume, type, accountNo, bankBraName, bankId, accountType)
                .subscribeWithLifecycle(object : BaseObserver<WithDrawFeeRes>(view) {
                    override fun onNext(t: WithDrawFeeRes) {
                        handleWithdrawFee(t)
                    }

                    private fun handleWithdrawFee(t: WithDrawFeeRes) {
                        try {
                            view?.showWithdrawFee(t)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/withDrawFee"
                                    , WithDrawFeeReq(volume, type, accountNo, bankBraName, bankId, accountType).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * Fetches withdraw tips with no arguments, so the warning payload is empty.
     */
    fun getWithdrawTips() {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.getWithdrawTips()
                .subscribeWithLifecycle(object : BaseObserver<WithdrawTipsRes>(view) {
                    override fun onNext(t: WithdrawTipsRes) {
                        handleWithdrawTips(t)
                    }

                    private fun handleWithdrawTips(t: WithdrawTipsRes) {
                        try {
                            view?.showWithdrawTips(t)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/getWithdrawTips", "", e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * settleType is both the request argument and a value echoed to showBalance, so the view knows
     * which settle type the balance belongs to.
     */
    fun queryBalance(settleType: String) {
        if (!checkNetwork()) return
        view.showLoading()
        accoutService.queryBalance(settleType)
                .subscribeWithLifecycle(object : BaseObserver<BalanceRes>(view) {
                    override fun onNext(t: BalanceRes) {
                        handleBalance(t)
                    }

                    private fun handleBalance(t: BalanceRes) {
                        try {
                            view?.showBalance(t, settleType)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/queryBalance", BalanceReq(settleType).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * Same request and report tag as OrderPresenter.checkSecurityCode, and likewise no loading
     * indicator is shown.
     */
    fun checkSecurityCode() {
        if (!checkNetwork()) return

        accoutService.codeCheck().subscribeWithLifecycle(object: BaseObserver<CodeCheckRes>(view){
            override fun onNext(t: CodeCheckRes) {
                handleCodeCheck(t)
            }

            private fun handleCodeCheck(t: CodeCheckRes) {
                try {
                    view?.showCodeCheck(t)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("/security/code/check", "", e)
                }
            }

        },lifecycleProvider)

    }

    /**
     * Shows loading, then hands the SettleAuthCheck result to the view. Rendering failures are
     * reported under "/settle/auth/check" with an empty payload.
     */
    fun checkSettleAuth() {
        if (!checkNetwork()) return

        view.showLoading()

        accoutService.checkSettleAuth().subscribeWithLifecycle(object: BaseObserver<SettleAuthCheck>(view){
            override fun onNext(t: SettleAuthCheck) {
                handleSettleAuth(t)
            }

            private fun handleSettleAuth(t: SettleAuthCheck) {
                try {
                    view?.showSettleAuthCheck(t)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning("/settle/auth/check", "", e)
                }
            }

        },lifecycleProvider)

    }

}
