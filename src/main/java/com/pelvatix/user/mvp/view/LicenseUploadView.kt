/*
 * Receives an upload response and, through a separate callback, an OcrLicense result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrLicense

interface LicenseUploadView : BaseView {
    fun showUploadResult(flag: AppUploadResponse)
    fun showOcrLicense(license: OcrLicense)
}
