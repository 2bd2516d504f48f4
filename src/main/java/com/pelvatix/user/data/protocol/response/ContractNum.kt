package com.pelvatix.user.data.protocol.response

/**
 * The number of the merchant's own contracts; above zero, the contract list offers "my contracts".
 */
data class ContractNum(val num: Long?)
