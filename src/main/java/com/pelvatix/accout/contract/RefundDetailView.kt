/*
 * Callback contract that delivers ticket detail, ticket settings, a pay terminal, a code check
 * result, and a refund result paired with a Boolean flag; nothing here fixes the order of these
 * calls.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.mvp2.BaseView

interface RefundDetailView : BaseView {
    fun showTicketDetail(ticketDetailResponse: TicketDetailResponse)

    /**
     * The second argument is nullable, so settings can arrive without any ticket detail.
     */
    fun showTicketSettingDetail(
        ticketQuerySettingResponse: TicketQuerySettingResponse,
        ticketDetailResponse: TicketDetailResponse?
    )

    fun showPayTerminal(newPayTerminal: NewPayTerminal)

    fun showCodeCheck(codeCheckRes: CodeCheckRes)

    /**
     * Every element of the Triple is non-null here, unlike in RefundView, so implementers need no
     * null checks.
     */
    fun showRefund(refund: Triple<String, String, RefundRes>, flag: Boolean)
}
