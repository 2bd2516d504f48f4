/*
 * Delivers a NewTradeListRes paired with a Boolean, the same signature as TradeListView's only
 * method.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.mvp2.BaseView

interface TradeListPairView : BaseView{
    fun showTradeList(tradeList: Pair<NewTradeListRes, Boolean>)
}
