package com.pelvatix.user.data.protocol.request

/**
 * Asks whether the merchant with this mobile has set a login password.
 */
data class QueryPasswordSettingReq(val mobile: String)
