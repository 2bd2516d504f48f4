/*
 * Contract for a view that is handed a list of equity business entries.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes

interface EquityBusinessListView : BaseView {
    fun showEquityBusinessList(result: List<EquityAccountBusinessRes>)
}
