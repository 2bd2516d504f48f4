/*
 * getShopInfoList is the only operation. It returns at once when checkNetwork() fails; otherwise
 * it shows the loading state and subscribes to queryShopPage through subscribeWithLifecycle with
 * lifecycleProvider. The list from onNext goes unchanged to showShopList, empty or not. An
 * exception raised there is reported under the getShopInfoList tag with the GetShopInfoListReq
 * text of both IDs.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.GetShopInfoListReq
import com.pelvatix.user.mvp.view.ShopListOnlyView
import com.kotlin.base.common.WarnReporter

/**
 * This makes the same shop-page request as ShopOwnerPresenter and ShopSettlePresenter, but
 * delivers only the list to ShopListOnlyView. userService must be assigned first.
 */
class ShopSelectPresenter : BasePresenter<ShopListOnlyView>() {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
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
