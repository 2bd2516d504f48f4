/*
 * Runs account checks against an injected MineDataSource and passes the results to a
 * MineCheckView: whether the account is enabled, the settle authorization check and version
 * updates. Each request subscribes a BaseObserver bound to the view with lifecycleProvider and
 * casts the untyped result in onNext. It then calls the view inside try, so exceptions from the
 * view are reported to WarnReporter and dropped. logout and checkSettleAuth run quietly with no
 * loading state, while checkVersion goes through checkNetwork() and view.showLoading().
 */
package com.pelvatix.mine.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.mine.domain.MineDataSource
import com.pelvatix.mine.presenter.view.MineCheckView
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.kotlin.base.common.NetworkUtils
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class MineLogoutPresenter : BasePresenter<MineCheckView>() {
    @Inject
    lateinit var mineService: MineDataSource

    /**
     * 账号是否被禁用
     */
    fun logout(){
        // When offline the method does nothing: no loading is shown, no request is sent and no
        // warning is reported.
        if (NetworkUtils.isNetworkAvailable(context)){
            mineService.logout().subscribeWithLifecycle(object : BaseObserver<Any>(view){
                override fun onNext(arg: Any) {
                    handleLogout(arg as Boolean)
                }

                fun handleLogout(result:Boolean){
                    try {
                        // The Boolean returned by mineService.logout() is shown as the account's
                        // enabled state.
                        view.showEnabled(result)
                    }catch (e:Exception) {
                        WarnReporter.instance.sendWarning("logout","",e)
                    }

                }
            },lifecycleProvider)
        }
    }

    /**
     * 获取账号版本
     */
    fun checkSettleAuth(){
        if (NetworkUtils.isNetworkAvailable(context)){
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
    }

    /**
     * 检测版本更新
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
                        // CheckVersionReq takes the arguments in the order settleId, type,
                        // groupId, versionNo, platform, which differs from this method's parameter
                        // order.
                        WarnReporter.instance.sendWarning("sskf/client/checkVersionUpdate",CheckVersionReq(settleId,type,groupId,versionNo,platform).toString(),e)
                    }

                }
            },lifecycleProvider)

    }

}
