/*
 * Callback contract for report results. The implementer receives ticket settings, a list of Shop,
 * and three report results. Each report callback also takes an Int flag and the begin and end
 * dates as Strings alongside its result, so one implementer can tell calls apart by those values.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.ReportQueryCasherRes
import com.pelvatix.accout.data.protocol.response.ReportQueryCountRes
import com.pelvatix.accout.data.protocol.response.ReportQueryHistogramRes
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.Shop

interface ReportView : BaseView {
    /**
     * Ticket settings arrive non-null here, unlike in TicketSettingView, where the argument may be
     * null.
     */
    fun showTicketSetting(ticketQuerySettingResponse: TicketQuerySettingResponse)

    fun showShops(shops: List<Shop>)

    /**
     * flag, month and day are Ints, and the date range arrives as two
     * Strings.
     */
    fun showCasherReport(
        reportQueryCasherRes: ReportQueryCasherRes,
        flag: Int,
        month: Int,
        day: Int,
        beginDate: String,
        endDate: String
    )

    /**
     * Here cashId is an Int.
     */
    fun showCountReport(
        reportQueryCountRes: ReportQueryCountRes,
        flag: Int,
        cashId: Int,
        beginDate: String,
        endDate: String
    )

    /**
     * Like the other two report callbacks, it carries flag and the date range. It also takes month
     * and an extra Int type that neither of the others has.
     */
    fun showHistogramReport(
        reportQueryHistogramRes: ReportQueryHistogramRes,
        flag: Int,
        month: Int,
        beginDate: String,
        endDate: String,
        type: Int
    )
}
