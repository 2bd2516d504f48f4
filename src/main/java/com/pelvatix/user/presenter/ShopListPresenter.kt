/*
 * Loads the shop groups for a role and the settlement details of a chosen shop. queryShopGroups
 * shows loading and delivers a pair of shop lists to showShopPair. querySettleInfo takes a Shop,
 * sends its settleID and groupID, and hands the Settle reply back together with the same Shop.
 * Both check the network first and report view exceptions to WarnReporter.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.ShopSettleView
import com.kotlin.base.common.WarnReporter

/**
 * Description：根据组织架构获取结算列表
 *
 */

class ShopListPresenter : BasePresenter<ShopSettleView>() {

    lateinit var userService: UserApiService

    fun queryShopGroups(roleGroup: Int) {
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.queryShopGroups(roleGroup), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                // The cast checks only Pair; the List and Shop element types are erased and are
                // not verified here.
                onShopListLoaded(o as Pair<List<Shop>, List<Shop>>)
            }

            fun onShopListLoaded(pair: Pair<List<Shop>, List<Shop>>) {
                try {
                    view2.showShopPair(pair)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("getShopInfoList", "", e)
                }
            }
        }, lifecycleProvider)
    }

    fun querySettleInfo(shopInfo: Shop) {
        if (!checkNetwork())
            return
        // No loading is shown, and the shop's settleID and groupID are read when the request is
        // built.
        subscribeWithLifecycle(userService.querySettle(shopInfo.settleID, shopInfo.groupID), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onSettleInfoLoaded(o as Settle)
            }

            fun onSettleInfoLoaded(settleUnitInfo: Settle) {
                try {
                    view2.showSettleShop(settleUnitInfo, shopInfo)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(shopInfo.settleID, shopInfo.groupID).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

}
