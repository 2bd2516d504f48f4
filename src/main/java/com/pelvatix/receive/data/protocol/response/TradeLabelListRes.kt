/*
 * Wraps a nullable list of labels, each with nullable id, group, shop and text.
 */
package com.pelvatix.receive.data.protocol.response

data class TradeLabelListRes(
    var labels: List<Labels>?
) {
    data class Labels(
        var id: Long?,
        var groupID: Long?,
        var shopID: Long?,
        var label: String?
    )
}
