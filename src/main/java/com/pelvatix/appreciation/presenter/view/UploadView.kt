/*
 * A screen receives the upload result and progress-state changes through these callbacks.
 */
package com.pelvatix.appreciation.presenter.view

import com.pelvatix.appreciation.data.protocol.response.AppUploadResponse
import com.pelvatix.base.mvp2.BaseView

interface UploadView : BaseView {
    fun showUploadResult(response: AppUploadResponse)
    fun showProgress(isAdd: Boolean)
}
