/*
 * Serializable bundle of nullable strings: merchant numbers, signed data, encrypted data and key,
 * interface code, version and shUrl.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class CommissionContractResponse(
        val spMerchantNo: String?,
        val signedData: String?,
        val encryptedData: String?,
        val encryptedKey: String?,
        val interfaceCode: String?,
        val version: String?,
        val shUrl: String?,
        val merchantNo: String?
) : Serializable
