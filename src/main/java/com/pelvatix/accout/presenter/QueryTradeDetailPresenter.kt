/*
 * Fetches one trade's detail by pay order number and an optional scan code, and shows it on a
 * PayTerminalView. It differs from the sibling presenters by overriding onError. After
 * BaseObserver's own error handling runs, the view switches to its empty state, so a failed lookup
 * leaves no stale detail on screen.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.PayTerminalView
import com.pelvatix.accout.data.protocol.request.ScanQueryTradeDetailReq
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class QueryTradeDetailPresenter : BasePresenter<PayTerminalView>() {

    @Inject
    lateinit var accoutService: AccoutService

    /**
     * payOrderNo is required, while scanCode may be null. Both go unchanged to getTradeDetail and,
     * on a view error, to ScanQueryTradeDetailReq.
     */
    fun queryTradeDetail(payOrderNo: String, scanCode: String?) {
        if (!checkNetwork()) return
        view.showLoading()

        subscribeWithLifecycle(
                accoutService.getTradeDetail(payOrderNo, scanCode),
                object : BaseObserver<NewPayTerminal>(view) {
                    override fun onNext(result: NewPayTerminal) {
                        try {
                            view.showPayTerminal(result)
                        } catch (e: Exception) {
                            // This catch covers only exceptions from showPayTerminal. Those are
                            // reported but do not trigger showEmpty, which follows only a stream
                            // error.
                            WarnReporter.instance.sendWarning("/scan/queryTradeDetail", ScanQueryTradeDetailReq(payOrderNo, scanCode).toString(), e)
                        }

                    }

                    // super.onError runs first so the base error handling still happens, and then
                    // showEmpty is called.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view.showEmpty()
                    }
                }, lifecycleProvider)
    }
}
