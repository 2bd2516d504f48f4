/*
 * Holds a card-list reply: an optional list of card records and a Result status, all Serializable
 * so the whole object graph can be serialized.
 */
package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * cardInfoList can be null, which callers must treat apart from an empty list, while result is
 * always present.
 */
data class CardInfoListResponse(val cardInfoList: List<CardInfoList>?,val result: Result) :Serializable {
    data class CardInfoList(
            val bankId: String?,
            val accountName: String?,
            val accountType: String?,
            val accountNo: String?,
            val bankName: String?,
            val receiverName: String?,
            val accountCtfNo:String?,
            val isBankMasterCard:String?,
            val commissionDate:String?,
            val bankLogo:String?):Serializable


    data class Result(
            val traceID: String?,
            val code: String?,
            val message: String//具体信息
    ):Serializable
}
