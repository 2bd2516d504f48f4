/*
 * Uses the same response type as WithdrawTransferListView, delivered through a records callback
 * instead.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.mvp2.BaseView

interface WithdrawTransferRecordsView : BaseView {
    fun showWithdrawTransferRecords(result: WithdrawTransferListResNew)
}
