/*
 * Fetches the shop list for a settle ID and group ID through queryShopPage and passes it whole to
 * ShopListView.showShopList after showing the loading state. Nothing is requested when
 * checkNetwork() fails. An empty list is passed through like any other; only an exception thrown
 * while the view renders it is caught and sent to WarnReporter with the GetShopInfoListReq text.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.GetShopInfoListReq
import com.pelvatix.user.mvp.view.ShopListView
import com.kotlin.base.common.WarnReporter

class ShopOwnerPresenter : BasePresenter<ShopListView>() {

    lateinit var userService: UserApiService

    fun getShopInfoList(settleID: Int, groupID: Int) {
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        subscribeWithLifecycle(
                userService.queryShopPage(settleID, groupID),
                object : BaseObserver<List<Shop>>(view2) {
                    override fun onNext(shops: List<Shop>) {
                        try {
                            view2.showShopList(shops)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("getShopInfoList", GetShopInfoListReq(settleID, groupID).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }
}
