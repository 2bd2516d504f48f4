/*
 * Callback contract whose only method hands over a TradingDetailNew result.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.base.mvp2.BaseView

interface TradingDetailView : BaseView {
    fun showTradingDetail(tradingDetailNew: TradingDetailNew)
}
