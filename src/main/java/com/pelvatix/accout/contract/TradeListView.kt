/*
 * Delivers a NewTradeListRes paired with a Boolean, matching TradeListPairView's method exactly.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.mvp2.BaseView

interface TradeListView : BaseView{
    fun showTradeList(tradeList: Pair<NewTradeListRes, Boolean>)
}
