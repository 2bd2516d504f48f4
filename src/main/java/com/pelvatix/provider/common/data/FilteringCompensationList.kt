/*
 * Serializable time range that keeps display strings beside separate start and end values.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable

data class FilteringCompensationList(
    var displayStartTime: String?,
    var displayEndTime: String?,
    var startTime: String?,
    var endTime: String?
) : Serializable
