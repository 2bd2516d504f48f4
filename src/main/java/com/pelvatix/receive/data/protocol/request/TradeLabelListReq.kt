/*
 * Request body for tradeLabelList, scoping the label query by groupID and shopID.
 */
package com.pelvatix.receive.data.protocol.request

data class TradeLabelListReq(

        val groupID: Int,
        val shopID: Int

)
