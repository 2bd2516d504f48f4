/*
 * One-callback contract that receives a SettlementContractListResponseNew result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.SettlementContractListResponseNew

interface SettlementContractView : BaseView {
    fun showSettlementContracts(result: SettlementContractListResponseNew)
}
