package com.pelvatix.user.data.protocol.response

/**
 * The answer to opening enterprise payment: the message to show.
 */
data class OpenEnterprisePayRes(val returnMsg: String?)
