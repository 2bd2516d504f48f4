/*
 * Drives a withdrawal screen through WithdrawDetailView. It loads settlement info, notices, tips,
 * the settle bank card list, balance, authorization status, the merchant code and the withdrawal
 * fee, checks the security code, and submits either a password withdrawal or a transfer. Every
 * method first calls checkNetwork. When online, it subscribes a BaseObserver to one AccoutService
 * call with lifecycleProvider and forwards the result to exactly one view method. Exceptions from
 * that view method are caught and sent to WarnReporter with an endpoint label and, where the call
 * has arguments, a request object rebuilt from them. The calls share only the injected service,
 * and the code imposes no order among them.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.R
import com.pelvatix.accout.contract.WithdrawDetailView
import com.pelvatix.accout.data.protocol.request.BalanceReq
import com.pelvatix.accout.data.protocol.request.TransferMoneyReq
import com.pelvatix.accout.data.protocol.request.WithDrawFeeReq
import com.pelvatix.accout.data.protocol.request.WithdrawMoneyWithPasswordReq
import com.pelvatix.accout.data.protocol.response.BalanceRes
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.WithDrawFeeRes
import com.pelvatix.accout.data.protocol.response.WithdrawTipsRes
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.NewNewSettle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.WithdrawNoticeNew
import com.kotlin.base.common.WarnReporter
import kotlin.Pair
import kotlin.Triple

class WithdrawPresenter : BasePresenter<WithdrawDetailView>() {
    /**
     * Injected AccoutService used by every method; it must be assigned before the first call, or
     * the lateinit access throws.
     */
    lateinit var accoutService: AccoutService

    /**
     * Submits a withdrawal; modifyType, operatorId and the nullable settle type, bank id and card
     * number go straight to withdrawMoneyWithPassword.
     */
    fun withdrawMoney(volume: String, settleType: String?, modifyType: Int, bankId: String?
                      , bankCardNum: String?, operatorId: Int?) {
        // The offline case is an if without an else, so nothing at all happens when checkNetwork
        // is false.
        if (checkNetwork()) {
            // The loading text is read from the R.string.tv_title_state resource through the
            // presenter's context, while most other methods call showLoading with no argument.
            view.showLoading(context.getString(R.string.tv_title_state))
                subscribeWithLifecycle(accoutService.withdrawMoneyWithPassword(volume, settleType, modifyType, bankId, bankCardNum, operatorId),
                        object : BaseObserver<Pair<String, String>>(view) {
                    override fun onNext(data: Pair<String, String>) {
                        showWithdrawResult(data)
                    }

                    private fun showWithdrawResult(p: Pair<String, String>) {
                        try {
                            // The Pair from the service is handed to showBankPair together with
                            // the requested volume, unchanged.
                            view.showBankPair(p, volume)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/v2/withdrawMoney",
                                    WithdrawMoneyWithPasswordReq(volume, settleType, modifyType, bankId, bankCardNum, operatorId).toString(), e)
                        }
                    }
                }, lifecycleProvider)
        }
    }

    /**
     * 获取结算单元信息
     */
    fun loadSettleInfo(settleType: Int, unitId: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        // The result comes from getNewSettleInfo as NewNewSettle. A render failure is reported
        // under the /v2/getSettleInfo label, with settleType and unitId wrapped in
        // GetSettleInfoReq.
        subscribeWithLifecycle(accoutService.getNewSettleInfo(settleType, unitId), object : BaseObserver<NewNewSettle>(view) {
                    override fun onNext(data: NewNewSettle) {
                        showSettleUnitInfo(data)
                    }

                    private fun showSettleUnitInfo(settleUnitInfo: NewNewSettle) {
                        try {
                            view.showSettle(settleUnitInfo)
                        } catch (e: Exception) {
                            WarnReporter.instance.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleType, unitId).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    fun loadWithdrawNotice(){
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(accoutService.getWithdrawNotice(),object :BaseObserver<WithdrawNoticeNew>(view){
            override fun onNext(data: WithdrawNoticeNew) {
                showWithdrawNotice(data)
            }

            private fun showWithdrawNotice(withdrawNotice: WithdrawNoticeNew) {
                try {
                    view.showWithdrawNotice(withdrawNotice)
                }catch (e:Exception){
                    // getWithdrawNotice takes no arguments, so the warning carries an empty
                    // request string.
                    WarnReporter.instance.sendWarning("getWithdrawNotice","",e)
                }
            }
        },lifecycleProvider)
    }

    fun loadSettleBankList(){
        if (!checkNetwork()) return
        view.showLoading()
        // The service emits a Triple whose third part is a CardInfoListResponse. The whole Triple
        // goes to showCardInfo without being unpacked here.
        subscribeWithLifecycle(accoutService.querySettleBankList(),object :BaseObserver<Triple<String, String, CardInfoListResponse>>(view){
            override fun onNext(data: Triple<String, String, CardInfoListResponse>) {
                showCardInfo(data)
            }

            private fun showCardInfo(result: Triple<String, String, CardInfoListResponse>) {
                try {
                    view.showCardInfo(result)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/querySettleBankList","",e)
                }
            }
        },lifecycleProvider)
    }


    /**
     * All six arguments go to getWithDrawFee. They are rebuilt into WithDrawFeeReq only if
     * rendering the fee fails.
     */
    fun queryWithdrawFee(volume: String,type: String,accountNo: String,bankBraName: String,bankId: String,accountType: String) {
        if (!checkNetwork()) return

        // Shows a literal loading text rather than the string resource used in withdrawMoney.
        view.showLoading("加载中")
        subscribeWithLifecycle(accoutService.getWithDrawFee(volume,type,accountNo,bankBraName,bankId,accountType),object : BaseObserver<WithDrawFeeRes>(view){
            override fun onNext(data: WithDrawFeeRes) {
                showWithdrawFee(data)
            }

            private fun showWithdrawFee(result: WithDrawFeeRes) {
                try {
                    view.showWithdrawFee(result)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/withDrawFee",WithDrawFeeReq(volume,type,accountNo,bankBraName,bankId,accountType).toString(),e)
                }
            }
        },lifecycleProvider)
    }

    fun loadWithdrawTips(){
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(accoutService.getWithdrawTips(),object :BaseObserver<WithdrawTipsRes>(view){
            override fun onNext(data: WithdrawTipsRes) {
                showWithdrawTips(data)
            }

            private fun showWithdrawTips(result: WithdrawTipsRes) {
                try {
                    view.showWithdrawTips(result)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/getWithdrawTips","",e)
                }
            }
        },lifecycleProvider)
    }

    /**
     * settleType is sent to queryBalance and is also passed to showBalance with the result, so the
     * view receives it alongside the balance.
     */
    fun loadBalance(settleType: String){
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(accoutService.queryBalance(settleType),object :BaseObserver<BalanceRes>(view){
            override fun onNext(data: BalanceRes) {
                showBalance(data)
            }

            private fun showBalance(result: BalanceRes) {
                try {
                    view.showBalance(result,settleType)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/queryBalance",BalanceReq(settleType).toString(),e)
                }
            }
        },lifecycleProvider)
    }

    fun checkSettleAuth(){
        if (!checkNetwork()) return
        view.showLoading()
        // The SettleAuthCheck result goes to showSettleAuthCheck, and a render failure is reported
        // without request text, since the call takes no arguments.
        subscribeWithLifecycle(accoutService.checkSettleAuth(),object :BaseObserver<SettleAuthCheck>(view){
            override fun onNext(data: SettleAuthCheck) {
                showSettleAuth(data)
            }

            private fun showSettleAuth(result: SettleAuthCheck) {
                try {
                    view.showSettleAuthCheck(result)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/settle/auth/check","",e)
                }
            }
        },lifecycleProvider)
    }

    /**
     * count is not sent to codeCheck; it is only handed to showCodeCheckWithCount together with
     * the result. This method does not call showLoading.
     */
    fun checkSecurityCode(count: Int) {
        if (!checkNetwork()) return
        subscribeWithLifecycle(accoutService.codeCheck(),object :BaseObserver<CodeCheckRes>(view){
            override fun onNext(data: CodeCheckRes) {
                showCodeCheck(data)
            }

            private fun showCodeCheck(code: CodeCheckRes) {
                try {
                    view.showCodeCheckWithCount(code, count)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/security/code/check","",e)
                }
            }

        },lifecycleProvider)

    }

    /**
     * Fetches the bank merchant code with no loading indicator and no request arguments; render
     * failures are reported with an empty request string.
     */
    fun loadBankMerchantCode() {
        if (!checkNetwork()) return

        subscribeWithLifecycle(accoutService.queryBankMerchantCode(),object : BaseObserver<QueryBankMerchantCodeResponse>(view){
            override fun onNext(data: QueryBankMerchantCodeResponse) {
                showBankMerchantCode(data)
            }


            private fun showBankMerchantCode(result: QueryBankMerchantCodeResponse) {
                try {
                    view.showBankMerchantCode(result)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/queryBankMerchantCode","",e)
                }
            }
        },lifecycleProvider)
    }


    /**
     * Submits a transfer. dataFromUser is not part of the service call or of TransferMoneyReq; it
     * only reaches showBankPairFlag, along with the result Pair and the volume.
     */
    fun transferMoney(volume: String,
                    bankAccount:String,
                    fee:String,
                    settlementType: Int,
                    bankCode:String?,
                    accountType:String?,
                    dataFromUser:Boolean,
                    operatorId: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        // The remaining parameters, including the nullable bankCode, accountType and operatorId,
        // go to transferMoney in the same order used to rebuild TransferMoneyReq for the warning.
        subscribeWithLifecycle(accoutService.transferMoney(volume,bankAccount,fee,settlementType,bankCode,accountType,operatorId),object : BaseObserver<Pair<String, String>>(view){
            override fun onNext(data: Pair<String, String>) {
                showWithdrawResult(data)
            }

            private fun showWithdrawResult(p: Pair<String, String>) {
                try{
                    view.showBankPairFlag(p, volume,dataFromUser)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/transferMoney/v2",TransferMoneyReq(volume,bankAccount,fee,settlementType,bankCode,accountType,operatorId).toString(),e)
                }
            }
        },lifecycleProvider)
    }

}
