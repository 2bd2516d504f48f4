/*
 * Wraps a nullable count, so callers must handle a missing number.
 */
package com.pelvatix.mine.data.protocol.response

data class ContractNum(val num: Long?)
