/*
 * Reads and updates the data-center settings through an injected MineDataSource and shows them on
 * a SettingView. Both methods stop when checkNetwork() fails, show loading and subscribe a
 * BaseObserver with lifecycleProvider. They then cast the result to SettingRes and call the view
 * inside try, reporting any exception from the view to WarnReporter.
 */
package com.pelvatix.mine.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.mine.domain.MineDataSource
import com.pelvatix.mine.presenter.view.SettingView
import com.pelvatix.provider.common.data.SettingReq
import com.pelvatix.provider.common.data.SettingRes
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class MineSettingPresenter : BasePresenter<SettingView>() {
    @Inject
    lateinit var mineService: MineDataSource

    /**
     * 查询数据中心配置
     */
    fun querySetting(){
        if (!checkNetwork()) return
        view.showLoading()
        mineService.querySetting().subscribeWithLifecycle(object : BaseObserver<Any>(view){

            override fun onNext(arg: Any) {
                handleSetting(arg as SettingRes)
            }

            fun handleSetting(settingRes: SettingRes){
                try {
                    view.showSetting(settingRes)
                }catch (e:Exception) {
                    WarnReporter.instance.sendWarning("/v2/querySetting","",e)
                }
            }

        },lifecycleProvider)
    }


    /**
     * 更新数据中心配置
     *
     * @param shopId 门店id
     * @param tabId  首页Tab ID
     */
    fun updateSetting(shopId: Long,groupId: Int?,settleId: Int?,tabId:Int?) {
        // shopId is required, while groupId, settleId and tabId may be null and are passed to the
        // service unchanged.
        if (!checkNetwork()) return
        view.showLoading()
        mineService.updateSetting(shopId, groupId,settleId, tabId).subscribeWithLifecycle(object : BaseObserver<Any>(view){

            override fun onNext(arg: Any) {
                // An update also answers with a SettingRes, which goes to showUpdatedSetting
                // rather than showSetting.
                handleUpdated(arg as SettingRes)
            }
            fun handleUpdated(settingRes: SettingRes){
               try {
                   view.showUpdatedSetting(settingRes)
               }catch (e:Exception) {
                   // The report rebuilds the arguments as SettingReq(shopId, groupId, settleId,
                   // tabId) so that its toString() lists the update's fields.
                   WarnReporter.instance.sendWarning("/v2/updateSetting",SettingReq(shopId,groupId,settleId,tabId).toString(),e)
               }
            }
        },lifecycleProvider)
    }

}
