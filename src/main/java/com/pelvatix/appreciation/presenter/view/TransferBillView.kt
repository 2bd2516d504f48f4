/*
 * Callbacks for the pending-transfer contract list; each takes the data type one service call
 * emits, so results pass straight through.
 */
package com.pelvatix.appreciation.presenter.view

import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.QueryWaitTransferBillRes
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.base.mvp2.BaseView

/**
 * 迎宾生改：待转账合同列表
 */
interface TransferBillView : BaseView {

    fun showWaitTransferBill(response: QueryWaitTransferBillRes)
    fun showBatchTransform(response: batchTransformRes)

    /**
     * Receives the CodeCheckRes from the service's checkCode, which asks whether a second-level
     * password is set.
     */
    fun showCodeCheck(response: CodeCheckRes)
}
