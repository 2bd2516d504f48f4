/*
 * Requests one page of equity accounts, filtered by business code, sub-business code and the
 * optional id, tag and state, and passes the page to an EquityAccountListView. No showLoading call
 * precedes this request. Exceptions thrown while the view shows the list are caught and reported
 * with the request rebuilt from the arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.EquityAccountListView
import com.pelvatix.fortune.data.protocol.request.EquityAccountListReq
import com.pelvatix.fortune.data.protocol.response.EquityAccountListRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter

class EquityAccountListPresenter : BasePresenter<EquityAccountListView>() {
    lateinit var fortuneService: FortuneService

    /**
     * pageNo and pageSize go to the service unchanged. The nullable id, tag and state are also
     * forwarded as given, null included, with no default applied here.
     */
    fun loadEquityAccountList(
        pageNo: Int,
        pageSize: Int,
        businessCode: String,
        subBusinessCode: String,
        id: String?,
        tag: Int?,
        state: Int?
    ) {
        if (!checkNetwork()) return

        fortuneService.listEquityAccounts(
            pageNo,
            pageSize,
            businessCode,
            subBusinessCode,
            id,
            tag,
            state
        ).subscribeWithLifecycle(object : BaseObserver<EquityAccountListRes>(view) {
            override fun onResult(result: EquityAccountListRes) {
                try {
                    view.showEquityAccountList(result)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning(
                        "/equity-account/list",
                        EquityAccountListReq(
                            pageNo,
                            pageSize,
                            businessCode,
                            subBusinessCode,
                            id,
                            tag,
                            state
                        ).toString(),
                        e
                    )
                }
            }

        }, lifecycleProvider)
    }
}
