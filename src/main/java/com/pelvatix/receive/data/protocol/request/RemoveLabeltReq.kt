/*
 * Request body for removeLabel, identifying the label by its integer id.
 */
package com.pelvatix.receive.data.protocol.request

data class RemoveLabeltReq(

        val id: Int

)
