package com.pelvatix.user.data.protocol.response

/**
 * The pages of the company verification, in the order of their tabs.
 */
enum class RealNameVerifyType {
    COMPANY_CERTIFICATE, PERSON_CERTIFICATE, PIECES_INFO, SETTLE_NAME, SHOP_INFO, FINISH
}
