package com.pelvatix.base.data.protocol.request

/**
 * The receipt of one pushed message, by its message id.
 */
data class Receipt(val msgId: String)
