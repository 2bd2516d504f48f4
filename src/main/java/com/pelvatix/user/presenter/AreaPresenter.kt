/*
 * Fetches areas for a given level and parent id from UserApiService and hands the AreaModel to
 * AreaView. The request runs only when checkNetwork() passes. The result arrives in an anonymous
 * BaseObserver. Any exception thrown while the view renders it is caught and reported through
 * WarnReporter, along with the request rebuilt as a QueryAreaReq.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.protocol.request.QueryAreaReq
import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.AreaView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class AreaPresenter : BasePresenter<AreaView>() {

    @Inject
    lateinit var userService: UserApiService

    /**
     * 查询区域
     */
    fun queryArea(level: Int, areaParentId: String) {
        // Returns silently when checkNetwork() fails, and no view.showLoading() call comes before
        // this request.
        if (!checkNetwork()) return
        userService.queryArea(level, areaParentId)
                .subscribeWithLifecycle(object : BaseObserver<AreaModel>(view) {
                    override fun onNext(t: AreaModel) {
                        handleResult(t)
                    }

                    fun handleResult(area: AreaModel) {
                        try {
                            view.showArea(area)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/queryArea",
                                    QueryAreaReq(level, areaParentId).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
