package com.pelvatix.user.data.protocol.response

/**
 * What the ID card OCR reads: the front gives name, number and address, the back the validity dates.
 */
data class OcrIDCard(val name: String?, val num: String?, val address: String?, val start_date: String?, val end_date: String?)
