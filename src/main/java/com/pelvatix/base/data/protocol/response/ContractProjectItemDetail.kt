package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * A contract project item and its rate terms: each term applies its rate between floor and upper.
 */
data class ContractProjectItemDetail(
    val terms: List<Terms>?
) : Serializable {
    data class Terms(
        val floor: Double?,
        val upper: Double?,
        val rate: Double?
    ) : Serializable
}
