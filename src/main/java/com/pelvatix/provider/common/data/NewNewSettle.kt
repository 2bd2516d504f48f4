package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The settle unit as the withdraw screen reads it (/v2/getSettleInfo): its ID and its real-name review state
 * (0 not started, 3 passed, 4 failed).
 */
class NewNewSettle : Serializable {
    var settleID: Int? = null
    var processStatus: Int? = null
}
