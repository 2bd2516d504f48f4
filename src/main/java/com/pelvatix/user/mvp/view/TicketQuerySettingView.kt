/*
 * Receives a ticket query setting response and, separately, a boolean result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.mvp2.BaseView

interface TicketQuerySettingView : BaseView {
    fun showTicketSetting(response: TicketQuerySettingResponse)
    fun showTicketFlag(result: Boolean)
}
