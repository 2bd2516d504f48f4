/*
 * Callback contract extending BaseView whose implementer receives three separate results: a
 * cashier list detail, a print detail and ticket query settings. The three methods are
 * independent, and nothing here fixes the order in which they are called.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.CashierListDetailRes
import com.pelvatix.accout.data.protocol.response.CashierPrintDetailRes
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.mvp2.BaseView

interface CashierDetailView : BaseView {
    fun showCashierList(cashierListDetailRes: CashierListDetailRes)

    fun showCashierPrint(cashierPrintDetailRes: CashierPrintDetailRes)

    fun showTicketSetting(ticketQuerySettingResponse: TicketQuerySettingResponse)
}
