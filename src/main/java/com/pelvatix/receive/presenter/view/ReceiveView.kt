/*
 * Callbacks a presenter uses to push receive-screen data to the UI: theme, shop, cashier, version
 * check, settle authority, ticket settings, trade labels and payment outcome.
 */
package com.pelvatix.receive.presenter.view

import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes

interface ReceiveView : BaseView {

    fun showTicketSetting(ticketSetting: TicketQuerySettingResponse)

    fun showTheme(theme: CurrentThemeRes)

    fun showCasherInfo(casherInfo: CasherInfoResponse)

    fun showVersion(version: CheckVersion)

    fun showSettleAuth(result: SettleAuthCheck)

    fun showShop(shop: Shop)

    fun showTradeLabels(result: TradeLabelListRes)

    /**
     * Receives a payment result as two strings, code and message, without the payload.
     */
    fun showPayResult(code: String, msg: String)

    fun showFlag(code: Boolean)

    fun showStatus(status: Boolean)
}
