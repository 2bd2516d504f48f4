/*
 * Mirrors TicketQuerySettingView with Alt-suffixed method names, which let one class implement
 * both interfaces without the methods colliding.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.mvp2.BaseView

interface TicketQuerySettingStatusView : BaseView {
    fun showTicketSettingAlt(response: TicketQuerySettingResponse)
    fun showTicketFlagAlt(result: Boolean)
}
