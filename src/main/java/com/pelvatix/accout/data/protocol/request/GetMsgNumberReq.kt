/*
 * Request whose only field is lastMsgTime, a Long value.
 */
package com.pelvatix.accout.data.protocol.request

data class GetMsgNumberReq(val lastMsgTime: Long)
