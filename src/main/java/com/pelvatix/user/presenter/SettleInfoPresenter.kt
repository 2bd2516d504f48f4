/*
 * Loads one settle record by settle ID and group ID and hands it to SettleInfoView.showSettle. The
 * loading state is shown before subscribing; if checkNetwork() fails, nothing is requested or
 * shown. A rendering exception in onNext is reported under the /v2/getSettleInfo tag with the
 * GetSettleInfoReq text of the same two IDs.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.SettleInfoView
import com.kotlin.base.common.WarnReporter

class SettleInfoPresenter : BasePresenter<SettleInfoView>() {

    /**
     * Must be assigned before getSettleInfo runs.
     */
    lateinit var userService: UserApiService

    /**
     * 获取结算单元信息
     */
    fun getSettleInfo(settleID: Int, groupID: Int) {
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()

        subscribeWithLifecycle(
                userService.querySettle(settleID, groupID),
                object : BaseObserver<Settle>(view2) {
                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            view2.showSettle(settleUnitInfo)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleID, groupID).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

}
