package com.pelvatix.user.data.protocol.response

/**
 * The pages of the micro-merchant verification, in the order of their tabs.
 */
enum class XWRealNameVerifyType {
    LEGAL_PERSON_INFO, BIND_CARD_INFO, PIECES_INFO, BUSINESS_INFO, FINISH
}
