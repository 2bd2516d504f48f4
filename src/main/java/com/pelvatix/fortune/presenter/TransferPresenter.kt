/*
 * Runs the requests of the transfer flow for a TransferFeeView: fee calculation, security-code
 * check, transfer to a settlement unit, and balance lookup. Each method is independent and follows
 * the same path: check the network, show loading, subscribe to one FortuneService call bound to
 * lifecycleProvider, cast the result and pass it to one view method. An exception from the view is
 * caught and reported to WarnReporter with an endpoint path and, where there are arguments, a
 * rebuilt request object.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.TransferFeeView
import com.pelvatix.fortune.data.protocol.request.BalanceReq
import com.pelvatix.fortune.data.protocol.request.TransferMoneyFeeReq
import com.pelvatix.fortune.data.protocol.request.transferMoneyToSettleReq
import com.pelvatix.fortune.data.protocol.response.BalanceRes
import com.pelvatix.fortune.data.protocol.response.CodeCheckRes
import com.pelvatix.fortune.data.protocol.response.TransferMoneyFeeRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

/**
 * @desciption: 转账场景Presenter
 */
class TransferPresenter : BasePresenter<TransferFeeView>() {
    @Inject
    lateinit var fortuneService: FortuneService
    /**
     * 转账手续费计算
     */
    fun transferMoneyFee(transAmount: String,poundageType: String){
        if (!checkNetwork()) return
        // Unlike the other methods here, this one passes a message text to showLoading.
        view.showLoading("加载中")
        subscribeWithLifecycle(fortuneService.getTransferMoneyFee(transAmount,poundageType), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // If the response is not a TransferMoneyFeeRes, the cast throws before the try
                // below, so that failure is not reported.
                onTransferResult(o as TransferMoneyFeeRes)
            }
            fun onTransferResult(result: TransferMoneyFeeRes) {
                try {
                    view.showTransferFee(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/transferMoneyFee", TransferMoneyFeeReq(transAmount,poundageType).toString(),ex)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 安全码校验
     */
    fun checkSecurityCode() {
        if (!checkNetwork()) return
        view.showLoading()
        // checkCode takes no arguments.
        subscribeWithLifecycle(fortuneService.checkCode(), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onCodeChecked(o as CodeCheckRes)
            }

            fun onCodeChecked(code: CodeCheckRes) {
                try {
                    view.showCodeCheck(code)
                } catch (ex: Exception) {
                    // There are no arguments to rebuild, so no request object is built for this
                    // report.
                    WarnReporter.instance.sendWarning("/security/code/check", "", ex)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * needConfirm is not sent to transferMoneyToSettle; it is only captured by the observer and
     * passed with the result to showPairResult.
     */
    fun transferMoneyToSettle(totalAmount:String,actualAmount:String,transPoundage:String,poundageBy:String,payeeSettleUnitID:String,password:String,payeeName:String?,remark:String?,needConfirm:Boolean){
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.transferMoneyToSettle(totalAmount,actualAmount,transPoundage,poundageBy,payeeSettleUnitID,password,payeeName,remark), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // The Pair generics are erased, so this cast checks only that the value is a Pair;
                // the String types are checked when the view reads the components.
                onPairResult(o as Pair<String,String>)
            }
            fun onPairResult(code: Pair<String, String>) {
                try {
                    view.showPairResult(code,needConfirm)
                } catch (ex: Exception) {
                    // 上报时不携带密码
                    WarnReporter.instance.sendWarning("/transferMoneyToSettle", transferMoneyToSettleReq(totalAmount,actualAmount,transPoundage,poundageBy,payeeSettleUnitID,"******",payeeName,remark).toString(), ex)
                }
            }
        }, lifecycleProvider)

    }

    /**
     * Looks up the balance for one settleType and passes the BalanceRes to showBalance.
     */
    fun queryBalance(settleType: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.getBalance(settleType), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onBalanceLoaded(o as BalanceRes)
            }

            fun onBalanceLoaded(result: BalanceRes) {
                try {
                    view.showBalance(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/queryBalance", BalanceReq(settleType).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
