/*
 * Loads the cashier list for one shop ID and hands the whole List to
 * CasherListView.showCasherList. A false checkNetwork() ends the call before showLoading().
 * Otherwise the request runs under subscribeWithLifecycle, and any Exception the view throws while
 * showing the list is reported with the shop ID wrapped in a CasherListReq.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.CasherListReq
import com.pelvatix.user.mvp.view.CasherListView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class CasherListPresenter @Inject constructor() : BasePresenter<CasherListView>() {

    @Inject
    lateinit var userService: UserApiService

    fun queryCasherList(shopID: Long) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(userService.queryCashierList(shopID), object : BaseObserver<List<CasherInfoResponse>>(view) {

            // The list reaches the view without filtering, so an empty result is passed to
            // showCasherList as an empty list.
            override fun onResult(result: List<CasherInfoResponse>) {
                try {
                    view.showCasherList(result)
                }catch(e:Exception){
                    WarnReporter.sendWarning("/casherList", CasherListReq(shopID).toString(),e)
                }
            }

        }, lifecycleProvider)
    }
}
