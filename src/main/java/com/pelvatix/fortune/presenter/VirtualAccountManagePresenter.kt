/*
 * Lists and unbinds virtual accounts for a VirtualAccountPageView. Both methods check the network,
 * show loading, and subscribe to a FortuneService call bound to lifecycleProvider. The list method
 * passes the page response to showVirtualAccountPage, and the unbind method passes the returned
 * Boolean to setPageLoading. An exception from either view call goes to WarnReporter with a
 * request object rebuilt from the method's arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.VirtualAccountPageView
import com.pelvatix.fortune.data.protocol.request.VirtualAccountListReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountUnbindReq
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class VirtualAccountManagePresenter : BasePresenter<VirtualAccountPageView>() {
    @Inject
    lateinit var fortuneService: FortuneService
    /**
     * Sends the same request as VirtualAccountListPresenter, but this method shows loading first
     * and renders the result through showVirtualAccountPage.
     */
    fun queryVirtualAccounts(settleId: Long, keyword: String?,pageIndex: Int?,pageSize: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.listVirtualAccounts(settleId, keyword,pageIndex,pageSize), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onListLoaded(o as VirtualAccountListRes)
            }

            fun onListLoaded(result: VirtualAccountListRes) {
                try {
                    view.showVirtualAccountPage(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/virtual/account/list", VirtualAccountListReq(settleId, keyword,pageIndex,pageSize).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Sends the parent settleId together with every id in settleIDList in one unbindVirtualAccount
     * call; the list is passed on as given, empty or not.
     */
    fun unbindVirtualAccounts(settleId: Long, settleIDList: List<Long>) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.unbindVirtualAccount(settleId, settleIDList), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // A null or non-Boolean result throws at this cast, outside the try.
                onUnbound(o as Boolean)
            }

            fun onUnbound(success: Boolean) {
                try {
                    // The success flag from the unbind call is passed straight to setPageLoading.
                    view.setPageLoading(success)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/virtual/account/unbind", VirtualAccountUnbindReq(settleId, settleIDList).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
