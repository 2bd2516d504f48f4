/*
 * Callbacks for the withheld service fee screen, receiving the paged withhold list and its summary
 * as separate responses from two service calls.
 */
package com.pelvatix.appreciation.presenter.view

import com.pelvatix.appreciation.data.protocol.response.WithholdListResponse
import com.pelvatix.appreciation.data.protocol.response.WithholdSummaryResponse
import com.pelvatix.base.mvp2.BaseView

/**
 * 代扣服务费
 */
interface WithholdView : BaseView {

    fun showWithholdList(response: WithholdListResponse)
    fun showWithholdSummary(response: WithholdSummaryResponse)
}
