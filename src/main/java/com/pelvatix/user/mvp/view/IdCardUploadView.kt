/*
 * Combines an area callback with the upload-response and ID-card OCR callbacks that IdCardView and
 * OcrIdCardView also declare.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard

interface IdCardUploadView : BaseView {
    fun showArea(area: AreaModel)
    fun showUploadResult(flag: AppUploadResponse)
    fun showOcrIdCard(result: OcrIDCard)
}
