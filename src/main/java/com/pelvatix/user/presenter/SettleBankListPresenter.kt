/*
 * Loads the list of settlement bank cards and shows it in CardInfoView. After checkNetwork()
 * passes and loading is shown, UserApiService.queryCardInfoList() is subscribed with the
 * presenter's lifecycleProvider. The CardInfoListResponse then reaches showCardInfoList through
 * handleResult.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.CardInfoView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SettleBankListPresenter : BasePresenter<CardInfoView>() {

    @Inject
    lateinit var userService: UserApiService

    /**
     * 查询结算银行卡列表
     */
    fun querySettleBankList() {

        if (!checkNetwork()) return

        view.showLoading()

        userService.queryCardInfoList()
                .subscribeWithLifecycle(object : BaseObserver<CardInfoListResponse>(view) {
                    override fun onNext(t: CardInfoListResponse) {
                        handleResult(t)
                    }

                    fun handleResult(result: CardInfoListResponse) {
                        try {
                            // An exception from showCardInfoList is caught and reported under the
                            // path "/querySettleBankList" with an empty request string, and is not
                            // rethrown.
                            view.showCardInfoList(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/querySettleBankList", "", e)
                        }
                    }
                }, lifecycleProvider)
    }
}
