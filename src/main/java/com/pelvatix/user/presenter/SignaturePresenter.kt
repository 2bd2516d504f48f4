/*
 * Loads signature lists for NewListView in two ways: a paged query by id with optional page and
 * pageSize, and a query for specific businessNo values. The two calls use different service
 * methods but the same response type. They deliver it to different view methods, showNewList and
 * showNewListMore, so the view can tell a page load from a lookup by businessNo. Each checks the
 * network, shows loading and reports display exceptions to WarnReporter with the matching request
 * object.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.SignatureListReq
import com.pelvatix.user.data.protocol.request.UnSignatureListReq
import com.pelvatix.user.data.protocol.response.NewListResponse
import com.pelvatix.user.mvp.view.NewListView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class SignaturePresenter : BasePresenter<NewListView>() {

    @Inject
    lateinit var userService: UserApiService

    fun querySignatureList(id: Long, page: Int?, pageSize: Int?) {

        if (!checkNetwork()) return

        view.showLoading()

        // page and pageSize are nullable and are passed through unchanged, since this class
        // applies no defaults.
        userService.queryNewList(id, page, pageSize)
                .subscribeWithLifecycle(object : BaseObserver<NewListResponse>(view) {
                    override fun onNext(t: NewListResponse) {
                        handleResult(t)
                    }

                    fun handleResult(result: NewListResponse) {
                        try {
                            view.showNewList(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/signature/list",
                                    SignatureListReq(id, page, pageSize).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * ================================================
     *
     *根据businessNo获取签名列表
     *
     */
    fun queryUnsignedSignatureList(id: Long, businessNoList: List<String>) {

        if (!checkNetwork()) return

        view.showLoading()

        // businessNoList is forwarded as given. An empty list is not checked here and still
        // triggers a request.
        userService.queryNewListByIds(id, businessNoList)
                .subscribeWithLifecycle(object : BaseObserver<NewListResponse>(view) {
                    override fun onNext(t: NewListResponse) {
                        handleResult(t)
                    }

                    fun handleResult(result: NewListResponse) {
                        try {
                            view.showNewListMore(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/signature/unsignedList",
                                    UnSignatureListReq(id, businessNoList).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
