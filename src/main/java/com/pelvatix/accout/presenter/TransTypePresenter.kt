/*
 * Loads transaction type information from AccoutService as a Triple of two Strings and a
 * GetTransTypeInfo, and passes the whole triple to showTransType. No loading indicator is shown
 * before the request.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.TransTypeView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class TransTypePresenter : BasePresenter<TransTypeView>() {

    @Inject
    lateinit var accoutService: AccoutService

    fun loadTransType() {
        if (!checkNetwork()) return

        accoutService.getTransType().subscribeWithLifecycle(object : BaseObserver<Triple<String, String, GetTransTypeInfo>>(view) {
            override fun onNext(result: Triple<String, String, GetTransTypeInfo>) {
                try {
                    view.showTransType(result)
                } catch (ex: Exception) {
                    // The call takes no arguments, so the warning carries no request details, only
                    // the /settle/getTransType label and the exception.
                    WarnReporter.sendWarning("/settle/getTransType", "", ex)
                }
            }

        }, lifecycleProvider)


    }
}
