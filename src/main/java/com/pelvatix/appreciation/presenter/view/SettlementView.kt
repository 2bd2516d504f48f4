/*
 * Callbacks for the pending-settlement screen; both lists arrive as the same response type, so the
 * method called tells them apart.
 */
package com.pelvatix.appreciation.presenter.view

import com.pelvatix.appreciation.data.protocol.response.SettlementContractListResponse
import com.pelvatix.base.mvp2.BaseView

/**
 * 服务费业务：待结算
 */
interface SettlementView : BaseView {

    fun showSettlementList(response: SettlementContractListResponse)

    fun showSettlementPlanList(response: SettlementContractListResponse)
}
