/*
 * Presenter that sends four kinds of requests through userService and hands each reply to an
 * EnterprisePayView method. Every request follows the same path: a connectivity check, the service
 * call, subscribeWithLifecycle with lifecycleProvider, and an observer whose onNext passes the
 * value to the view. Exceptions thrown by the view method are caught and sent to WarnReporter
 * under a request tag, so a rendering failure does not escape onNext. userService must be injected
 * before any method runs.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryEnterprisePayRes
import com.pelvatix.user.mvp.view.EnterprisePayView
import com.kotlin.base.common.NetworkUtils
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class UserSettingPresenter : BasePresenter<EnterprisePayView>() {

    /**
     * Set by UserSettingPresenter_MembersInjector. Reading it before injection throws
     * UninitializedPropertyAccessException, as for any lateinit property.
     */
    @Inject
    lateinit var userService: UserApiService

    /**
     * Uses NetworkUtils.isConnected directly rather than checkNetwork, and does nothing at all
     * when offline; it also skips showLoading. The Boolean from checkNetworkState goes to
     * view.showFlag.
     */
    fun logout() {
        if (NetworkUtils.isConnected(context)) {
            userService.checkNetworkState()
                    .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {

                        override fun onNext(t: Boolean) {
                            handleResult(t)
                        }

                        fun handleResult(flag: Boolean) {
                            try {
                                view.showFlag(flag)
                            } catch (e: Exception) {
                                WarnReporter.sendWarning("logout", "", e)
                            }
                        }
                    }, lifecycleProvider)
        }
    }


    /**
     * showLoading is called only after checkNetwork() passes, so an offline call leaves the view's
     * loading state untouched.
     */
    fun checkSettleAuth() {
        if (!checkNetwork()) return
        view.showLoading()
        userService.querySettleAuthCheck()
                .subscribeWithLifecycle(object : BaseObserver<SettleAuthCheck>(view) {
                    override fun onNext(t: SettleAuthCheck) {
                        handleResult(t)
                    }

                    fun handleResult(result: SettleAuthCheck) {
                        try {
                            view.showSettleAuth(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/settle/auth/check", "", e)
                        }
                    }
                }, lifecycleProvider)
    }

    fun loadSettleInfo(settleType: Int, settleId: Int) {

        if (!checkNetwork()) return
        view.showLoading()
        userService.queryNewSettle(settleType, settleId)
                .subscribeWithLifecycle(object : BaseObserver<NewSettle>(view) {
                    override fun onNext(t: NewSettle) {
                        handleResult(t)
                    }

                    fun handleResult(settleUnitInfo: NewSettle) {
                        try {
                            view.showNewSettle(settleUnitInfo)
                        } catch (e: Exception) {
                            // The warning carries the request parameters as a GetSettleInfoReq
                            // string, built only when showing fails, so the failing settleType and
                            // settleId pair can be traced. The other methods send an empty string
                            // instead.
                            WarnReporter.sendWarning("/v2/getSettleInfo",
                                    GetSettleInfoReq(settleType, settleId).toString(),
                                    e)
                        }
                    }
                }, lifecycleProvider)

    }

    fun queryEnterprisePay() {
        if (!checkNetwork()) return
        view.showLoading()
        userService.queryEnterprisePay()
                .subscribeWithLifecycle(object : BaseObserver<QueryEnterprisePayRes>(view) {
                    override fun onNext(t: QueryEnterprisePayRes) {
                        handleResult(t)
                    }

                    fun handleResult(result: QueryEnterprisePayRes) {
                        try {
                            view.showEnterprisePay(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/queryEnterprisePay", "", e)
                        }
                    }
                }, lifecycleProvider)
    }

}
