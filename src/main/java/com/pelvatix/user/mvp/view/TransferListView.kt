/*
 * Receives a transfer query response, and separately a withdraw transfer list together with an
 * account id and a time, either of which may be null.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.QueryTransferListResponse

interface TransferListView : BaseView {
    fun showQueryTransfer(result: QueryTransferListResponse)
    fun showTransferList(result: WithdrawTransferListResNew, accountId: String?, time: String?)
}
