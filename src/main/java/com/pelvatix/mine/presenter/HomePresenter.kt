/*
 * Fetches the data-center home screens, shop and settle details, the current theme and a
 * push-token registration through an injected HomeService, and hands each result to a
 * MineHomeView. Most request methods follow one path: a network gate, usually view.showLoading(),
 * then a HomeService call subscribed with a BaseObserver bound to the view and with
 * lifecycleProvider. Each observer's onNext casts the untyped result to the expected model and
 * passes it to a local handler that calls the view inside try. An exception from the view is sent
 * to WarnReporter with a label and the request arguments, then dropped.
 */
package com.pelvatix.mine.presenter

import com.pelvatix.accout.data.protocol.request.CurrentThemeReq
import com.pelvatix.base.data.protocol.request.ManuPushTokenReq
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.home.service.HomeService
import com.pelvatix.mine.data.model.Home
import com.pelvatix.mine.data.model.ShopHome
import com.pelvatix.mine.presenter.view.MineHomeView
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.mine.data.protocol.request.GetShopInfoReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.kotlin.base.common.NetworkUtils
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class HomePresenter : BasePresenter<MineHomeView>() {

    /**
     * Must be injected before use; any method that reaches homeService earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var homeService: HomeService

    /**
     * 获取数据中心首页数据
     *
     * @param lastMsgTime 最后一次查询消息时间
     * @param beginDate 查询开始时间
     * @param endDate 查询结束时间
     * @param shopId  门店id
     */
    fun loadHome(lastMsgTime: Long, settleId: Int, groupId: Int, beginDate: String, endDate: String, shopId: String?) {
        // When checkNetwork() returns false the call ends here, so no loading state is shown and
        // no request is made.
        if (!checkNetwork()) return
        view.showLoading()
        // shopId may be null here, unlike loadShopHome, where shopID is required and settleId and
        // groupId are the nullable ones.
        homeService.getHome(lastMsgTime, settleId, groupId, beginDate, endDate, shopId).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                // The cast runs before handleHome's try block, so a result of another type throws
                // from onNext instead of being reported through WarnReporter.
                handleHome(arg as Home)
            }

            fun handleHome(home: Home){
                try {
                    view.showHome(home)
                }catch (e:Exception) {
                    // The report puts every request argument into one concatenated string so the
                    // failing query can be reconstructed; the exception is not rethrown.
                    WarnReporter.instance.sendWarning("loadHome",
                        "lastMsgTime=" + lastMsgTime + ",+settleID=" + settleId + ",+groupID=" + groupId + ",+beginDate=" + beginDate + ",+endDate=" + endDate + ",+,shopID=" + shopId,e)
                }

            }
        },lifecycleProvider)
    }

    /**
     * 获取门店维度的数据中心首页数据
     *
     * @param lastMsgTime 最后一次查询消息时间
     * @param beginDate 查询开始时间
     * @param endDate 查询结束时间
     * @param shopID  门店id
     */
    fun loadShopHome(lastMsgTime: Long, settleId: Int?, groupId: Int?, beginDate: String, endDate: String, shopID: String) {
        if (!checkNetwork()) return
        view.showLoading()
        homeService.getShopHome(lastMsgTime, settleId, groupId, beginDate, endDate, shopID).subscribeWithLifecycle(object : BaseObserver<Any>(view) {
            override fun onNext(arg: Any) {
                handleShopHome(arg as ShopHome)
            }

            fun handleShopHome(home: ShopHome){
                try {
                    view.showShopHome(home)
                }catch (e:Exception) {
                    WarnReporter.instance.sendWarning("loadShopHome",
                        "lastMsgTime=" + lastMsgTime + ",+settleID=" + settleId + ",+groupID=" + groupId + ",+beginDate=" + beginDate + ",+endDate=" + endDate + ",+shopID=" + shopID,e)
                }
            }
        },lifecycleProvider)
    }


    /**
     * 上报厂商token
     *
     * @param manufacturer 厂商平台
     * @param pushToken 推送用token
     */

    fun registerManufacturerToken(manufacturer:String,pushToken:String){
        if (!checkNetwork()) return
        // No view.showLoading() call precedes this request, unlike the home and shop loads.
        homeService.registerManufacturerToken(manufacturer,pushToken).subscribeWithLifecycle(object : BaseObserver<Any>(view) {
            override fun onNext(arg: Any) {
                handleResult(arg as Boolean)
            }

            fun handleResult(result: Boolean) {
                try {
                    // The Boolean from the service is forwarded as the argument of
                    // view.showLoading(result).
                    view.showLoading(result)
                }catch (e:Exception) {
                    // The arguments are rebuilt into a ManuPushTokenReq so that its toString()
                    // describes the request in the report.
                    WarnReporter.instance.sendWarning("registerManufacturerToken",ManuPushTokenReq(manufacturer,pushToken).toString(),e)
                }
            }

        },lifecycleProvider)
    }


    /**
     * 获取个人中心换肤
     */

    fun getCurrentTheme(platform:String,version:String){
        if (!checkNetwork())return
        // Like registerManufacturerToken, this request shows no loading state before it starts.
        homeService.getCurrentTheme(platform,version).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                handleTheme(arg as CurrentThemeRes)
            }
            fun handleTheme(result:CurrentThemeRes){
                try {
                    view.showCurrentTheme(result)
                }catch (e:java.lang.Exception){
                    WarnReporter.instance.sendWarning("/getCurrentTheme",CurrentThemeReq(platform,version).toString(),e)
                }
            }
        },lifecycleProvider)
    }

    /**
     * 获取店铺信息
     *
     * @param groupID 集团ID
     * @param shopID 店铺ID
     */
    fun getShopInfo(groupID: String,shopID: String){
        if (!checkNetwork()) return
        view.showLoading()
        // Group and shop IDs are passed as strings here, while getSettleInfo takes Int IDs.
        homeService.getShopInfo(groupID,shopID).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                handleShop(arg as Shop)
            }
            fun handleShop(shop:Shop){
                try {
                    view.showShop(shop)
                } catch (e:java.lang.Exception){
                    WarnReporter.instance.sendWarning("/getShopInfo",GetShopInfoReq(groupID,shopID).toString(),e)
                }

            }
        },lifecycleProvider)
    }

    /**
     * 获取集团信息
     */
    fun getSettleInfo(settleId:Int,groupId:Int){
        if (!checkNetwork())return
        view.showLoading()
        homeService.getSettleInfo(settleId,groupId).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                handleSettle(arg as Settle)
            }
            fun handleSettle(settleUnitInfo:Settle){
                try {
                    view.showSettle(settleUnitInfo)
                }catch (e: java.lang.Exception) {
                    WarnReporter.instance.sendWarning("/v2/getSettleInfo",GetSettleInfoReq(settleId,groupId).toString(),e)
                }

            }
        },lifecycleProvider)
    }

    fun checkAuth(){
        // This method checks NetworkUtils.isNetworkAvailable(context) directly instead of calling
        // checkNetwork(), so when offline it returns silently with nothing shown or requested.
        if (NetworkUtils.isNetworkAvailable(context)){
            // The request sent is homeService.logout(), with no loading state and no
            // try/WarnReporter handling around the result.
            homeService.logout().subscribeWithLifecycle(object : BaseObserver<Any>(view){
                override fun onNext(arg: Any) {
                    handleResult(arg as Boolean)
                }

                // The result is not passed on to the view
                fun handleResult(result:Boolean){
                }
            },lifecycleProvider)
        }

    }

}
