package com.pelvatix.user.data.protocol.response

/**
 * The settle's fee rules: one fee a pay method.
 */
data class Rate(val rules: List<fee>?) {
    data class fee(
            val payMethod: Int,
            val payMethodName: String?,
            val commissionModel: Int,
            val commissionRate: String?)
}
