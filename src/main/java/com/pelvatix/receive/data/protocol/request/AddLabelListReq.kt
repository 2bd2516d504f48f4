/*
 * Request body for addLabel, naming a new label within a group and shop.
 */
package com.pelvatix.receive.data.protocol.request

data class AddLabelListReq(

        val groupID: Int,
        val shopID: Int,
        val label: String

)
