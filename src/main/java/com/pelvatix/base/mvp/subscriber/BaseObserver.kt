/*
 * Bridges an RxJava stream to a BaseView: items reach onResult, and either terminal event
 * dismisses the view's loading indicator. Errors become messages on the view. A BaseException
 * carrying the code treated as expired login also wipes stored user data, closes all activities
 * through AppManager and opens one of two login routes.
 */
package com.pelvatix.base.mvp.subscriber

import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.manager.AppManager
import com.kotlin.base.transform.BaseException
import io.reactivex.observers.DisposableObserver

/**
 * Hides loading on completion or error. onNext hands each result to onResult, which does nothing,
 * so subclasses override either of them to use results.
 */
open class BaseObserver<T>(private val baseView: BaseView) : DisposableObserver<T>() {

    override fun onNext(t: T) {
        onResult(t)
    }

    open fun onResult(t: T) {
    }

    override fun onComplete() {
        baseView.hideLoading()
    }

    /**
     * Loading is hidden before any message or navigation, so the indicator is gone even when the
     * request fails.
     */
    override fun onError(t: Throwable) {
        baseView.hideLoading()
        if(t is BaseException){
            baseView.showError(t.errorMessage)
            if ("QPA_000005" == t.code) {
                //用户登陆过期
                clearUserCache()
                //关闭App所有界面
                AppManager.getInstance().finishAllActivities()

                // The stored loginWay picks the screen: 0 leads to the first login route, and any
                // other value, such as 1, leads to the password login route; both routes pass
                // isCloseService as true.
                if (PreferenceStore.getInt("loginWay") == 0) {
                    ARouter.getInstance()
                            .build("/hualalapay_user/login")
                            .withBoolean("isCloseService", true)
                            .navigation()
                } else {
                    ARouter.getInstance()
                            .build("/hualalapay_user/password_login")
                            .withBoolean("isCloseService", true)
                            .navigation()
                }

            }
        }
        else {
            // Other throwables show their message only when one exists; with a null message only
            // the loading dismissal happens.
            if(t.message != null) {
                baseView.showError(t.message as String)
            }
        }
    }

    /**
     * 登录状态过期，清除User存储数据
     */
    fun clearUserCache() {
        //存储用户信息相关数据
        PreferenceStore.remove("accessToken")
        //存储结算单元信息
        PreferenceStore.remove("settleUnitInfo")
        //存储店铺信息
        PreferenceStore.remove("shopInfo")
        //存储收银员信息
        PreferenceStore.remove("cashierInfo")
        //存储groupId
        PreferenceStore.remove("groupID")
        //存储店铺查询的历史数据
        PreferenceStore.remove("searchHistoryRecord")
        PreferenceStore.remove("shop_Info")
    }
}
