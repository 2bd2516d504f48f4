/*
 * Callback contract that receives a list of Shop, a list of CasherInfoResponse, a report detail
 * and a report result. The four methods are independent of each other.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.TicketReportDetailRes
import com.pelvatix.accout.data.protocol.response.ticketReportRes
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Shop

interface TicketReportView : BaseView {
    fun showShops(shops: List<Shop>)

    fun showCashers(cashers: List<CasherInfoResponse>)

    fun showTicketReportDetail(ticketReportDetailRes: TicketReportDetailRes)

    /**
     * The argument is nullable, so an implementer must handle a call that carries no report.
     */
    fun showTicketReport(ticketReportRes: ticketReportRes?)
}
