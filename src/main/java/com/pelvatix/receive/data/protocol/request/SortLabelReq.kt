/*
 * Request body for sortLabel, sent as a list of integer label ids.
 */
package com.pelvatix.receive.data.protocol.request

import java.util.ArrayList

data class SortLabelReq(

        val idList: ArrayList<Int>

)
