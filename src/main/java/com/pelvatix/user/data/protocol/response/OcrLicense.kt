package com.pelvatix.user.data.protocol.response

/**
 * What the licence OCR reads from a business licence photo.
 */
data class OcrLicense(val companyName: String?, val licenseCode: String?, val address: String?)
