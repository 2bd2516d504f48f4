/*
 * View contract for a transfer screen that covers the card list, latest transfers, settle info,
 * the settle auth check and virtual account query results.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.GetLatestTransferListListRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck

interface TransferView : BaseView {
    /**
     * Receives the pageNo and pageSize together with the card list response.
     */
    fun showCardInfoList(cList: CardInfoListResponse, pageNo: Int, pageSize: Int)
    fun showLatestTransfers(result: GetLatestTransferListListRes)
    fun showTransferSettle(settleUnitInfo: Settle)
    /**
     * The auth check result arrives together with the transfer amount as an Int.
     */
    fun showSettleAuthCheckResult(result: SettleAuthCheck, transferAmount: Int)
    fun showVirtualAccountQuery(result: VirtualAccountQueryRes)
}
