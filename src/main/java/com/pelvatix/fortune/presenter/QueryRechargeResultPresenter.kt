/*
 * Polls the status of a payment order until an outcome is known or twelve ticks have passed. Each
 * interval tick records its number in attempts and starts one queryOrderMasterById call, whose
 * observer checks the shared status field before acting. A pay status of "2" sets status to
 * SUCCESS, while a code other than "000" or a missing payload sets it to fail. Either outcome
 * routes to the recharge result screen through ARouter and finishes the activity. If the last
 * tick's query completes without SUCCESS, the view shows an error.
 */
package com.pelvatix.fortune.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.TransferPayResult
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.FortuneEmptyView
import com.pelvatix.fortune.data.protocol.request.QueryOrderMasterByIDReq
import com.pelvatix.fortune.data.protocol.response.QueryOrderMasterByIDRes
import com.pelvatix.fortune.service.FortuneService
import com.pelvatix.fortune.ui.activity.QueryRechargeResultActivity
import com.kotlin.base.common.WarnReporter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class QueryRechargeResultPresenter : BasePresenter<FortuneEmptyView>() {
    lateinit var fortuneService: FortuneService
    /**
     * An empty value means no outcome yet. It becomes SUCCESS or fail once, and pollPayResult
     * never resets it, so a second poll on the same presenter ignores every answer.
     */
    var status: String = ""
    var attempts: Long = 0

    fun pollPayResult(payOrderId: String?) {
        if (!checkNetwork()) return

        view.showLoading()
        // Query the order status every 5 seconds, at most 12 times
        val x = Observable.intervalRange(1L, 12L, 0L, 5L, TimeUnit.SECONDS)
            .doOnNext {
                // Records which tick this is.
                it?.let { attempts = it }
                // The interval is not disposed once an outcome is reached, so later ticks still
                // send queries, and the early return below drops their answers.
                fortuneService.queryOrderMasterById(payOrderId)
                    .subscribeWithLifecycle(object :
                        BaseObserver<Triple<String, String, QueryOrderMasterByIDRes?>>(view) {
                        override fun onResult(
                            t: Triple<String, String, QueryOrderMasterByIDRes?>
                        ) {
                            if (status.isNotEmpty()) return
                            try {
                                // A "000" code with a payload whose pay status is not "2" matches
                                // no branch, so status stays empty and the next tick queries
                                // again.
                                if (t.first == "000" && t.third != null) {
                                    when (t.third?.transOrderPayStatus) {
                                        "2" -> {
                                            status = "SUCCESS"
                                            val resultInfo = TransferPayResult(
                                                status,
                                                "",
                                                "",
                                                "",
                                                "",
                                                ""
                                            )
                                            // The result travels as a Serializable extra. The cast
                                            // below requires the view to be
                                            // QueryRechargeResultActivity; any other view type
                                            // throws, and the catch reports the exception.
                                            ARouter.getInstance()
                                                .build(
                                                    "/hualalapay_transfer/recharge_result_fortune"
                                                )
                                                .withSerializable(
                                                    "pay_result_fortune_info",
                                                    resultInfo
                                                )
                                                .navigation()
                                            (view as QueryRechargeResultActivity).finish()
                                        }
                                    }
                                } else {
                                    status = "fail"
                                    val errorMsg = t.second
                                    // The message taken from the answer's second element fills the
                                    // fifth constructor slot, and every other text field stays
                                    // empty.
                                    val resultInfo = TransferPayResult(
                                        status,
                                        "",
                                        "",
                                        "",
                                        errorMsg,
                                        ""
                                    )
                                    ARouter.getInstance()
                                        .build("/hualalapay_transfer/recharge_result_fortune")
                                        .withSerializable(
                                            "pay_result_fortune_info",
                                            resultInfo
                                        )
                                        .navigation()
                                    (view as QueryRechargeResultActivity).finish()
                                }
                            } catch (e: Exception) {
                                WarnReporter.instance.sendWarning(
                                    "/equity-account/queryOrderMasterByID",
                                    QueryOrderMasterByIDReq(
                                        payOrderId
                                    ).toString(),
                                    e
                                )
                            }
                        }

                        // Here "it" is the tick captured in doOnNext, so only tick 12's query can
                        // show the error, and only if that query completes rather than errors. A
                        // fail status also passes the check, because only SUCCESS is excluded.
                        override fun onComplete() {
                            super.onComplete()
                            // The message is shown only when the query of the last tick answered
                            // without a successful result.
                            if (it == 12L && status != "SUCCESS") {
                                view.showError("未能获取支付结果")
                            }
                        }
                    }, lifecycleProvider)
            }
        x.subscribeWithLifecycle(object : BaseObserver<Long?>(view) {
            override fun onComplete() {
                // The message is shown by the observer of the last tick's query, once it answers.
            }
        }, lifecycleProvider)
    }
}
