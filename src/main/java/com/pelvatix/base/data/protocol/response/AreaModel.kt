package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * One level of the area picker: the provinces, cities or counties under a parent area.
 */
data class AreaModel(
    val records: ArrayList<Area>?
) : Serializable {
    data class Area(
        val areaCode: String?,
        val areaName: String?,
        val areaParentId: String?
    ) : Serializable
}
