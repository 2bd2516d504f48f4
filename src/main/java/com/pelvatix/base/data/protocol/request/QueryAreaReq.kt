/*
 * Carries an area type and the parent area's ID for an area query.
 */
package com.pelvatix.base.data.protocol.request

data class QueryAreaReq(
    val areaType: Int,
    val areaParentId: String
)
