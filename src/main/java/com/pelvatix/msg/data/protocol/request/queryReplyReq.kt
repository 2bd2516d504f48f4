/*
 * Wraps one immutable Long replyID, and data class equality compares only that value.
 */
package com.pelvatix.msg.data.protocol.request

data class queryReplyReq(
val replyID:Long

)
