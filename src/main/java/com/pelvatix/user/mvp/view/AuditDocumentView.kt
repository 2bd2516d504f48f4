/*
 * View contract for an audit-document screen: one callback receives an upload response and another
 * the audit-submission response.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.SumbitAuditDocumentRes

interface AuditDocumentView : BaseView {
    fun showUploadResult(flag: AppUploadResponse)
    fun showAuditResult(result: SumbitAuditDocumentRes)
}
