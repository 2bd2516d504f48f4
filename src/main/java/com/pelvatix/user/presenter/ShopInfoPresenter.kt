/*
 * Runs three shop-related requests, each answering with a Boolean: opening quick pay, updating
 * shop details and a phone check. Each call checks the network, shows loading, and passes its
 * service call to subscribeWithLifecycle with an observer and the lifecycle provider. The results
 * land in showFirstFlag, showSecondFlag and showThirdFlag respectively, so the view tells the
 * requests apart only by which flag method is called. A view exception is caught and reported with
 * the request rebuilt from the method's arguments.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.OpenQuickPayReq
import com.pelvatix.user.data.protocol.request.SmsVerifyReq
import com.pelvatix.user.data.protocol.request.UpdateShopInfoReq
import com.pelvatix.user.mvp.view.ThreeFlagView
import com.kotlin.base.common.WarnReporter

class ShopInfoPresenter : BasePresenter<ThreeFlagView>() {

    lateinit var userService: UserApiService

    /**
     * All eight arguments go to updateSettleInfo in the same order, and the same list builds
     * OpenQuickPayReq for the report.
     */
    fun openQuickPay(shopId: Int, settleId: Int, shopName: String, shopType: Int, groupName: String, phone: String, code: String, keeperName: String) {
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.updateSettleInfo(shopId, settleId, shopName, shopType, groupName, phone, code, keeperName), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                // The cast runs before the try, so a non-Boolean reply throws outside the
                // reporting block.
                onOpenQuickPaySuccess(o as Boolean)
            }

            fun onOpenQuickPaySuccess(openQuickPayInfo: Boolean) {
                try {
                    view2.showFirstFlag(openQuickPayInfo)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("openQuickPay", OpenQuickPayReq(shopId, settleId, shopName, shopType, groupName, phone, code, keeperName).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    fun updateShopInfo(shopID: String, name: String, mobile: String, code: String) {
        if (!checkNetwork())
            return
        view2.showLoading()
        // The four arguments are passed to updateAddress unchanged.
        subscribeWithLifecycle(userService.updateAddress(shopID, name, mobile, code), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onShopInfoUpdated(o as Boolean)
            }

            fun onShopInfoUpdated(updateShopInfo: Boolean) {
                try {
                    view2.showSecondFlag(updateShopInfo)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("updateShopInfo", UpdateShopInfoReq(shopID, name, mobile, code).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    fun verifySmsCode(phone: String) {
        if (!checkNetwork())
            return
        view2.showLoading()
        // Only the phone is sent, to checkPhoneRegistered, and the Boolean reply goes to
        // showThirdFlag.
        subscribeWithLifecycle(userService.checkPhoneRegistered(phone), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onSmsVerified(o as Boolean)
            }

            fun onSmsVerified(flag: Boolean) {
                try {
                    view2.showThirdFlag(flag)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("smsverify", SmsVerifyReq(phone).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

}
