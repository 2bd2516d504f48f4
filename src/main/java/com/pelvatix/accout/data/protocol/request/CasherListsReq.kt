/*
 * Immutable request holding a single shop ID as a non-null Long.
 */
package com.pelvatix.accout.data.protocol.request

data class CasherListsReq(val shopID: Long)
