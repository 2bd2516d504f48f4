/*
 * Callback contract whose one method hands an implementer a list of CasherInfoResponse items.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CasherInfoResponse

interface CasherListView : BaseView{
    fun showCashers(cashers: List<CasherInfoResponse>)
}
