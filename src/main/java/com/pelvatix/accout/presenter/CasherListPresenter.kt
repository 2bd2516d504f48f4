/*
 * Loads cashier and shopkeeper data for a group and status from AccoutService and hands the
 * combined result to the view. Unlike most presenters here, it does not call showLoading before
 * the request.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.CasherShopkeeperView
import com.pelvatix.accout.data.protocol.request.NewCasherListsReq
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.CasherListAndShopkeeperInfo
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class CasherListPresenter : BasePresenter<CasherShopkeeperView>() {

    @Inject
    lateinit var accoutService: AccoutService

    fun loadCasherList(groupId: Long, status: Int) {
        if (!checkNetwork()) return

        accoutService.getCasherListAndShopkeeper(groupId, status).subscribeWithLifecycle(object : BaseObserver<CasherListAndShopkeeperInfo>(view) {
            override fun onNext(result: CasherListAndShopkeeperInfo) {
                // If the view throws while rendering, the exception is caught here and reported
                // with the endpoint label and a NewCasherListsReq rebuilt from the same groupId
                // and status, which is built only for the warning text.
                try {
                    view.showCasherShopkeeper(result)
                } catch (ex: Exception) {
                    WarnReporter.sendWarning("/casherListAndShopkeeper", NewCasherListsReq(groupId, status).toString(), ex)
                }
            }
        }, lifecycleProvider)

    }
}
