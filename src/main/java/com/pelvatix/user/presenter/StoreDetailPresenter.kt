/*
 * Loads the details of one store by group ID and shop ID and hands the NewShop result to
 * NewShopView.showNewShop. Both IDs are strings here, not the Int IDs the settle presenters use.
 * The loading state is shown first, and nothing happens if checkNetwork() fails. An exception from
 * the view is reported with the /getShopInfo tag and a ShopInfoReq built from the same two IDs.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.NewShop
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.ShopInfoReq
import com.pelvatix.user.mvp.view.NewShopView
import com.kotlin.base.common.WarnReporter

class StoreDetailPresenter : BasePresenter<NewShopView>() {

    lateinit var userService: UserApiService

    fun getShopInfo(groupID: String, shopID: String) {
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        subscribeWithLifecycle(
                userService.queryNewShop(groupID, shopID),
                object : BaseObserver<NewShop>(view2) {
                    override fun onNext(shop: NewShop) {
                        try {
                            view2.showNewShop(shop)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/getShopInfo", ShopInfoReq(groupID, shopID).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )

    }

}
