/*
 * Loads the settle and shop details, version update, authorization check, loan permission and fund
 * balance for a SettleView through an injected MineDataSource. Every method takes the same route:
 * it returns when checkNetwork() fails, calls view.showLoading() and subscribes a BaseObserver
 * bound to the view with lifecycleProvider. onNext casts the untyped result to the expected model
 * and hands it to a local handler. The handler calls the matching view method inside try, and any
 * exception from the view goes to WarnReporter with a label and a request object's toString(),
 * then is dropped. The methods share no state beyond mineService, so no call depends on another
 * having run first.
 */
package com.pelvatix.mine.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.mine.domain.MineDataSource
import com.pelvatix.mine.data.protocol.request.GetShopInfoReq
import com.pelvatix.mine.presenter.view.SettleView
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LoanQueryRightReq
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class MineSettlePresenter : BasePresenter<SettleView>() {
    /**
     * Must be injected before any method runs, or the lateinit access throws.
     */
    @Inject
    lateinit var mineService: MineDataSource

    /**
     * 获取集团信息
     */
    fun getSettleInfo(settleId:Int,groupId:Int){
        if (!checkNetwork())return
        view.showLoading()
        mineService.getSettleInfo(settleId,groupId).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                // The cast sits outside handleSettle's try, so a result of another type throws
                // from onNext and is not reported through WarnReporter.
                handleSettle(arg as Settle)
            }
            fun handleSettle(settleUnitInfo: Settle){
                try{
                    view.showSettle(settleUnitInfo)
                }catch (e: java.lang.Exception) {
                    WarnReporter.instance.sendWarning("/v2/getSettleInfo",GetSettleInfoReq(settleId,groupId).toString(),e)
                }
            }
        },lifecycleProvider)
    }


    /**
     * 获取版本更新信息
     * param platform 平台ID
     * param versionNo 当前版本
     * param type 集团版本
     */
    fun checkVersion(platform:Int, versionNo:String, groupId: Int?, type:Int, settleId: Int?){
        if (!checkNetwork()) return
        view.showLoading()
        mineService.checkVersion(platform,versionNo,groupId,type,settleId).subscribeWithLifecycle(object :BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                handleVersion(arg as CheckVersion)
            }
            fun handleVersion(result: CheckVersion){
                try {
                    view.showVersion(result)
                }catch (e: java.lang.Exception) {
                    // CheckVersionReq receives the arguments reordered as settleId, type, groupId,
                    // versionNo, platform.
                    WarnReporter.instance.sendWarning("sskf/client/checkVersionUpdate",CheckVersionReq(settleId,type,groupId,versionNo,platform).toString(),e)
                }

            }
        },lifecycleProvider)
    }


    /**
     * 获取账号版本
     */
    fun checkSettleAuth(){
        if (!checkNetwork()) return
        view.showLoading()
        // Unlike MineLogoutPresenter.checkSettleAuth, this version shows loading and uses
        // checkNetwork() rather than a silent availability check.
        mineService.check().subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                handleAuth(arg as SettleAuthCheck)
            }
            fun handleAuth(result: SettleAuthCheck){
                try {
                    view.showSettleAuth(result)
                }catch (e:java.lang.Exception){
                    WarnReporter.instance.sendWarning("/settle/auth/check","",e)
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
        // Both IDs are strings here, while getSettleInfo and getSettleBalance take Int IDs and
        // queryLoanRight takes Long IDs.
        if (!checkNetwork()) return
        view.showLoading()
        mineService.getShopInfo(groupID,shopID).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                handleShop(arg as Shop)
            }
            fun handleShop(shop: Shop){
                try {
                    view.showShop(shop)
                }catch (e:Exception) {
                    WarnReporter.instance.sendWarning("/getShopInfo",GetShopInfoReq(groupID,shopID).toString(),e)
                }
            }
        },lifecycleProvider)
    }


    /**
     * 查看贷款权限
     * param shopId 门店Id
     */
    fun queryLoanRight(shopId: Long,groupId: Long){
        if (!checkNetwork())return
        view.showLoading()
        // The failure report builds a LoanQueryRightReq from the same shopId and groupId.
        mineService.loanQueryRight(shopId,groupId).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
                handleLoanRight(arg as LoanQueryRightRes)
            }
            fun handleLoanRight(result: LoanQueryRightRes){
                try {
                    view.showLoanRight(result)
                }catch (e:Exception){
                    WarnReporter.instance.sendWarning("/loan/queryRight",LoanQueryRightReq(shopId,groupId).toString(),e)
                }
            }
        },lifecycleProvider)
    }

    /**
     * 获取资金余额
     */
    fun getSettleBalance(settleUnitID:Int,groupID:Int){
        if (!checkNetwork()) return

        view.showLoading()
        mineService.getSettleBalance(settleUnitID,groupID).subscribeWithLifecycle(object : BaseObserver<Any>(view){
            override fun onNext(arg: Any) {
               // Because of type erasure, this cast checks only that the result is a Triple; its
               // String, String and SettleBalanceRes components are not checked until they are
               // used.
               handleBalance(arg as Triple<String,String,SettleBalanceRes>) 
            }

            fun handleBalance( result:Triple<String, String, SettleBalanceRes>){
                try {
                    view.showSettleBalance(result)
                }catch (e:Exception){
                    // No separate balance request type is used for the report; the two IDs are
                    // wrapped in a GetSettleInfoReq.
                    WarnReporter.instance.sendWarning("/getSettleBalance",GetSettleInfoReq(settleUnitID,groupID).toString(),e)
                }
            }
        },lifecycleProvider)
    }

}
