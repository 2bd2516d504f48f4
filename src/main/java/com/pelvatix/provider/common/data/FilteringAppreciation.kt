package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The withholding-bill filter that the filter screen hands back to the bill list: the chosen status
 * indexes, the date range (as shown, then as yyyyMMdd), the shop, and the chosen type indexes.
 * Every field is nullable.
 */
data class FilteringAppreciation(
    var selectStatusIndex: String?,
    var displayStartTime: String?,
    var displayEndTime: String?,
    var startDate: String?,
    var endDate: String?,
    var shopId: Int?,
    var shopName: String?,
    var selectTransTypeIndex: String?
) : Serializable
