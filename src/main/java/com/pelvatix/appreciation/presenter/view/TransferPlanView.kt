/*
 * Callbacks for the pending-transfer plan list, like the bill list view but with extra context on
 * the code check.
 */
package com.pelvatix.appreciation.presenter.view

import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.WaitTransferPlanListNew
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.base.mvp2.BaseView

/**
 * 迎宾生改：待转账方案列表
 */
interface TransferPlanView : BaseView {

    fun showWaitTransferPlans(response: WaitTransferPlanListNew)
    fun showBatchTransformResult(response: batchTransformRes)
    /**
     * Besides the response, this takes a message and an integer type supplied by the caller.
     */
    fun showCodeCheckResult(response: CodeCheckRes, message: String, type: Int)
}
