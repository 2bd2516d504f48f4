package com.pelvatix.user.data.protocol.response

/**
 * The tabs of the contract and sign pagers, in page order: the first holds all, the second those
 * waiting to be carried out.
 */
enum class ContractType {
    ALL, EXECUTORY
}
