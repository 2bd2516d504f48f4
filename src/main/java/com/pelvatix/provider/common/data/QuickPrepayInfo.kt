package com.pelvatix.provider.common.data

/**
 * The quick cashier's payment parameters, read from the charge_info JSON and handed to the
 * page's subForm.
 */
data class QuickPrepayInfo(
    val spMerchantNo: String?,
    val encryptedData: String?,
    val encryptedKey: String?,
    val interfaceCode: String?,
    val merchantNo: String?,
    val requestUrl: String?,
    val signedData: String?,
    val version: String?
)
