/*
 * Models the recent-transfers response as one non-null list of payee entries, each Serializable
 * like the outer type.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

/**
 *最近转账列表
 */
data class GetLatestTransferListListRes(
    val outUserInfoList: List<OutUserInfoList>
) : Serializable {
    /**
     * Every field is nullable, so callers must handle missing payee data.
     */
    data class OutUserInfoList(
        val outUserID: Long?,
        val outUserName: String?,
        val bankLogo: String?,
        val outUserType: String?,//转账类型
        val bindGroupID: Long?,
        val bindMerchantName: String?
    ) : Serializable
}
