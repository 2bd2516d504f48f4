/*
 * Holds a page number that callers may reassign, since it is a var.
 */
package com.pelvatix.msg.data.protocol.request

data class MsgListReq(var page: Int)
