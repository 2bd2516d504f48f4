/*
 * Loads the enterprise pay opening state: after a network check it calls queryOpenEnterprisePay
 * and forwards the Triple of two strings and OpenEnterprisePayRes to EnterprisePayOpenView.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.OpenEnterprisePayRes
import com.pelvatix.user.mvp.view.EnterprisePayOpenView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class OpenEnterprisePayPresenter : BasePresenter<EnterprisePayOpenView>() {
    @Inject
    lateinit var userService: UserApiService
    fun loadOpenEnterprisePay() {
        if (!checkNetwork()) return
        // No showLoading is requested before this call; an exception from showEnterprisePayOpen is
        // caught and reported under /openEnterprisePay with empty request text.
        userService.queryOpenEnterprisePay().subscribeWithLifecycle(object : BaseObserver<Triple<String, String, OpenEnterprisePayRes>>(view) {
            override fun onNext(result: Triple<String, String, OpenEnterprisePayRes>) {
                try {
                    view.showEnterprisePayOpen(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/openEnterprisePay", "", e)
                }
            }
        }, lifecycleProvider)
    }
}
