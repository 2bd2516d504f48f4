/*
 * Pairs an order key with prepay info; both are non-null strings.
 */
package com.pelvatix.accout.data.protocol.response

data class Charge(val orderKey: String, val prepayInfo: String)
