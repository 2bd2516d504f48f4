/*
 * Serializable response model holding two integer statuses and an optional settlement record, with
 * every field nullable.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class VirtualAccountQueryRes(
    val realNameStatus : Int? ,
    val bindStatus : Int? ,
    val settleInfo : SettleInfo?
) : Serializable {

    /**
     * Same fields as the list entry plus bindCardNo; must be Serializable so the outer response
     * can serialize.
     */
    data class SettleInfo(
        val settleID : Long? ,
        val settleName : String? ,
        val groupID : Long? ,
        val companyName : String? ,
        val bindCardNo : String?
    ) : Serializable
}
