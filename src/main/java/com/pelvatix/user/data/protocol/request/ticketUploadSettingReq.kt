package com.pelvatix.user.data.protocol.request

/**
 * Request data for a shop's ticket settings; autoPrint and printSetup are nullable.
 */
data class ticketUploadSettingReq(
    val shopID: String,
    val shopName: String,
    val autoPrint: Int?,
    val printSetup: String?
)
