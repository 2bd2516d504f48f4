/*
 * Receives an upload response and an ID-card OCR result; OcrIdCardView declares the same two
 * callbacks.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard

interface IdCardView : BaseView {
    fun showUploadResult(flag: AppUploadResponse)
    fun showOcrIdCard(result: OcrIDCard)
}
