/*
 * Serializable response pairing a nullable show-tip flag with nullable tip text.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable

data class QueryBalanceWhitSettleIDRes(
    val needShowTip: Boolean?,
    val tipContent: String?
):Serializable
