/*
 * One membership trade record: card id, creation time and money, all nullable strings.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class MembershipTradeListResRes(
    val cardId: String?,
    val createTime:String?,
    val money: String?
):Serializable
