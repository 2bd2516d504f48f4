/*
 * Runs settle, limit and balance requests through FortuneService and passes each result to a
 * SettleView. The fetch methods share one path: return at once if checkNetwork fails, in most
 * cases call showLoading, then subscribe to the service call with a BaseObserver built on the view
 * and tied to lifecycleProvider through subscribeWithLifecycle. In each observer, onNext hands the
 * result to the matching view method. If that view call throws, the observer reports the endpoint
 * path, a request description and the exception through WarnReporter, so the exception does not
 * escape. fortuneService is a lateinit field, so no fetch may run before injection has set it.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.SettleView
import com.pelvatix.fortune.data.protocol.request.LimitQueryReq
import com.pelvatix.fortune.data.protocol.response.LimitQueryRes
import com.pelvatix.fortune.service.FortuneService
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.QueryBalanceWithSettleIDReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject
import kotlin.Triple

class FortunePresenter @Inject constructor() : BasePresenter<SettleView>() {
    @Inject
    lateinit var fortuneService: FortuneService


    /**
     * Requests one page of settle info; pageNo and pageSize are used only for the service call and
     * in the warning payload.
     */
    fun fetchSettleInfo(pageNo: Int, pageSize: Int) {
        if (!checkNetwork()) return
        mView.showLoading()
        fortuneService.getSettle(pageNo, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<Settle>(mView) {
                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            mView.showSettle(settleUnitInfo)
                        } catch (e: Exception) {
                            // The request object is built only here, to give the warning readable
                            // text; the service call itself takes the raw page arguments.
                            WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(pageNo, pageSize).toString(), e)
                        }

                    }
                }, lifecycleProvider)

    }

    fun fetchLimitQuery(pageNo: Int, pageSize: Int, transType: String) {
        if (!checkNetwork()) return
        mView.showLoading()
        fortuneService.queryLimit(pageNo, pageSize, transType)
                .subscribeWithLifecycle(object : BaseObserver<LimitQueryRes>(mView) {
                    override fun onNext(result: LimitQueryRes) {
                        try {
                            mView.showLimitQuery(result)
                        } catch (e: Exception) {
                            // The report carries all three arguments, transType included.
                            WarnReporter.sendWarning("/limit/query", LimitQueryReq(pageNo, pageSize, transType).toString(), e)

                        }
                    }

                }, lifecycleProvider)
    }

    fun fetchSettleBalance(pageNo: Int, pageSize: Int) {
        if (!checkNetwork()) return
        mView.showLoading()
        fortuneService.getSettleBalance(pageNo, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, SettleBalanceRes>>(mView) {
                    override fun onNext(result: Triple<String, String, SettleBalanceRes>) {
                        try {
                            mView.showSettleBalance(result)
                        } catch (e: Exception) {
                            // The warning payload reuses GetSettleInfoReq with the same page
                            // arguments.
                            WarnReporter.sendWarning("/getSettleBalance", GetSettleInfoReq(pageNo, pageSize).toString(), e)

                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * Takes no arguments; the auth check result goes to showSettleAuthCheck.
     */
    fun checkSettleAuth() {
        if (!checkNetwork()) return
        mView.showLoading()
        fortuneService.checkSettleAuth()
                .subscribeWithLifecycle(object : BaseObserver<SettleAuthCheck>(mView) {
                    override fun onNext(result: SettleAuthCheck) {
                        try {
                            mView.showSettleAuthCheck(result)
                        } catch (e: Exception) {
                            // This check has no arguments, so the warning is sent with an empty
                            // request string.
                            WarnReporter.sendWarning("/settle/auth/check", "", e)

                        }
                    }

                }, lifecycleProvider)
    }

    fun fetchBalanceWithSettleId(pageNo: Int, pageSize: Int) {
        // This fetch does not call showLoading, so the view gets no loading signal from this
        // method before the request starts.
        if (!checkNetwork()) return
        fortuneService.queryBalanceWithSettleId(pageNo, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, QueryBalanceWhitSettleIDRes>>(mView) {
                    override fun onNext(result: Triple<String, String, QueryBalanceWhitSettleIDRes>) {
                        try {
                            mView.showBalanceWithSettleId(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/queryBalanceWhitSettleID", QueryBalanceWithSettleIDReq(pageNo, pageSize).toString(), e)

                        }
                    }

                }, lifecycleProvider)
    }
}
