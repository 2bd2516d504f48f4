package com.pelvatix.base.data.protocol.request

/**
 * Acknowledges the push message with this id.
 */
data class Receipt(val msgId: String)
