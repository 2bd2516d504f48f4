package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The settle unit's real-name authorisation state (1 authorised, 4 refused) and the guidance page
 * that explains it.
 */
data class SettleAuthCheck(
    val authState: Int?,
    val description: String?,
    val auditMessage: String?,
    val imageURL: String?
) : Serializable
