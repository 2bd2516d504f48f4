package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * The signing payload that the contract screens hand to the signing web form ("sign_info"): the
 * form fields and shUrl, the address they are posted to.
 */
data class ContractStatusResponse(
        val spMerchantNo: String?,
        val signedData: String?,
        val encryptedData: String?,
        val encryptedKey: String?,
        val interfaceCode: String?,
        val version: String?,
        val shUrl: String?,
        val merchantNo: String?
) : Serializable
