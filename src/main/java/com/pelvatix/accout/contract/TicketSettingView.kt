/*
 * A single callback whose TicketQuerySettingResponse argument is nullable, so an implementer must
 * handle null.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.mvp2.BaseView

interface TicketSettingView : BaseView{
    fun showTicketSetting(ticketQuerySettingResponse: TicketQuerySettingResponse?)
}
