/*
 * Contract for a view that receives an equity account list response through a single callback.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.EquityAccountListRes

interface EquityAccountListView : BaseView {
    fun showEquityAccountList(list: EquityAccountListRes)
}
