package com.pelvatix.provider.common.data

/**
 * The loan-right query (/loan/queryRight) of a settle unit.
 */
data class LoanQueryRightReq(val groupID: Long, val settleID: Long)
