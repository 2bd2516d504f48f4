/*
 * Serializable business entry with action, timestamps, id, type, name and icon url; every field is
 * nullable.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class CommissionBusinessResponse(
        val action: Int?,
        val actionTime: Long?,
        val createTime: Long?,
        val id: Int?,
        val businessType: Int?,
        val businessName: String?,//正常业务名称
        val iconUrl: String?
) : Serializable
