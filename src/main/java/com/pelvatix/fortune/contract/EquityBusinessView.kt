/*
 * Another view contract that takes a list of equity business entries, through showBusinessList.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes

interface EquityBusinessView : BaseView {
    fun showBusinessList(result: List<EquityAccountBusinessRes>)
}
