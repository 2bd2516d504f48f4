/*
 * One callback delivers a transfer record list detail response to the implementing screen.
 */
package com.pelvatix.appreciation.presenter.view

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.mvp2.BaseView

/**
 * 转账记录订单列表详情
 */
interface InOutcomeView : BaseView {
    fun showInOutcomeDetail(response: WithdrawTransferListResNew)
}
