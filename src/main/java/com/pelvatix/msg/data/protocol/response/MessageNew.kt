/*
 * Message record in which every field is nullable, times are Long values rather than Strings, and
 * replyID is a String; it implements java.io.Serializable.
 */
package com.pelvatix.msg.data.protocol.response

import java.io.Serializable

data class MessageNew (
        val id: Long?,
        val type: Int?,
        val action: Long?,
        val actionTime:Long?,
        val author: String?,
        val title: String?,
        val createTime: Long?,
        val content: String?,
        val modifyBy:String?,
        val userID:String?,
        val userType:String?,
        val settleID:Long?,
        val replyID:String?
): Serializable
