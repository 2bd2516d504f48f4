/*
 * Models the body returned by a reply query: an optional FeedBack record and an optional Reply
 * record, nested in one holder. Every class implements Serializable, so a whole result can go
 * through Java serialization together with its nested records.
 */
package com.pelvatix.msg.data.protocol.response

import java.io.Serializable

data class queryReplyRes(
        val feedback:FeedBack?,
        val reply:Reply?
) : Serializable {
    /**
     * Every field is nullable, so a response that lacks any key still yields an object, and
     * callers must null-check each value they read.
     */
    data class FeedBack(
            val action: Long?,
            val actionTime: Long?,
            val createTime: Long?,
            val id: Long?,
            val groupID: Long?,
            val shopID: Long?,
            val content: String?,
            val phone: String?,
            val loginID: Long?,
            val loginName: String?,
            val loginType: String?
    ) :Serializable

    data class Reply(
            val action: Long?,
            val actionTime: Long?,
            val createTime: Long?,
            val id: Long?,
            val feedbackID: Long?,
            val content: String?,
            val operatorID: String?,
            val operatorName: String?
    ) :Serializable
}
