/*
 * Contract for a view that receives a withdraw and transfer list response to show.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.mvp2.BaseView

interface WithdrawTransferListView : BaseView {
    fun showWithdrawTransfers(result: WithdrawTransferListResNew)
}
