/*
 * Combines TradingDetailView's callback with a showTransType whose Triple elements are all
 * nullable, unlike TransTypeView's non-null version.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.GetTransTypeInfo

interface TradingDetailTypeView : BaseView {
    fun showTradingDetail(tradingDetailNew: TradingDetailNew)
    fun showTransType(transType: Triple<String?, String?, GetTransTypeInfo?>)
}
