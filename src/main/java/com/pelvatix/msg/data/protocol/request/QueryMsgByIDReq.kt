/*
 * Wraps a single immutable String id, compared by value as a data class.
 */
package com.pelvatix.msg.data.protocol.request

data class QueryMsgByIDReq(val id: String)
