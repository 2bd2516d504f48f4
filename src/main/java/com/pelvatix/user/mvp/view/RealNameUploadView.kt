/*
 * Upload screen contract: its callbacks receive the upload response, the real-name document and a
 * boolean outcome, each through its own method.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.RealNameDocument

interface RealNameUploadView : BaseView {
    fun showUploadResult(flag: AppUploadResponse)
    fun showRealNameDocument(document: RealNameDocument)
    fun showFlag(flag: Boolean)
}
