package com.pelvatix.user.data.protocol.response

/**
 * The tabs of a contract list, in their order: all contracts, then executory ones.
 */
enum class ContractType {
    ALL, EXECUTORY
}
