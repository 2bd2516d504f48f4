/*
 * Callback contract with the same five methods as RefundDetailView. It delivers ticket detail,
 * settings, a pay terminal, a code check, and a refund result with a Boolean flag.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.mvp2.BaseView

interface RefundView : BaseView {
    fun showTicketDetail(ticketDetailResponse: TicketDetailResponse)

    /**
     * The ticket detail argument may be null, so implementers must handle receiving settings
     * alone.
     */
    fun showTicketSettingDetail(
        ticketQuerySettingResponse: TicketQuerySettingResponse,
        ticketDetailResponse: TicketDetailResponse?
    )

    fun showPayTerminal(newPayTerminal: NewPayTerminal)

    fun showCodeCheck(codeCheckRes: CodeCheckRes)

    /**
     * Each Triple element is nullable, so an implementer must handle a missing String or a missing
     * RefundRes.
     */
    fun showRefund(refund: Triple<String?, String?, RefundRes?>, flag: Boolean)
}
