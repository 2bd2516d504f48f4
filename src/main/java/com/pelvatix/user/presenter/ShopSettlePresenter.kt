/*
 * Serves SettleShopListView in two steps. getShopInfoList loads the shops of a settle unit, and
 * getShopSettleInfo looks up the settle record for one chosen Shop using that shop's own settleID
 * and groupID. The chosen Shop is captured by the observer and passed back with the Settle to
 * showSettleShop, so the view gets both together without the presenter storing a selection. Either
 * call does nothing when checkNetwork() fails, and view exceptions go to WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.GetShopInfoListReq
import com.pelvatix.user.mvp.view.SettleShopListView
import com.kotlin.base.common.WarnReporter

class ShopSettlePresenter : BasePresenter<SettleShopListView>() {

    /**
     * Must be assigned before either method runs.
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

    /**
     * Unlike getShopInfoList, this lookup shows no loading state. The warning uses the settle
     * endpoint tag and builds its request text from the shop's IDs.
     */
    fun getShopSettleInfo(shopInfo: Shop) {
        if (!checkNetwork()) {
            return
        }
        subscribeWithLifecycle(
                userService.querySettle(shopInfo.settleID, shopInfo.groupID),
                object : BaseObserver<Settle>(view2) {
                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            view2.showSettleShop(settleUnitInfo, shopInfo)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/v2/getSettleInfo",
                                            GetSettleInfoReq(shopInfo.settleID, shopInfo.groupID).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }
}
