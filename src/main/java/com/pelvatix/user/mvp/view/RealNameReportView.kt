/*
 * Receives a real-name document and, through a second callback, a ReportSettle result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.data.protocol.response.ReportSettle

interface RealNameReportView : BaseView {
    fun showRealNameDocument(document: RealNameDocument)
    fun showReportSettle(settle: ReportSettle)
}
