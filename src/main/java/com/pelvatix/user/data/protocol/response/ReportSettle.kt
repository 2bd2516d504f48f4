package com.pelvatix.user.data.protocol.response

/**
 * A settle unit as reported to the pay channels (/v2/getSettleInfo): its name, unit type
 * (1, 2, 3, 4 or 99), company and operator.
 */
class ReportSettle(
    val settleName: String? = null,
    val unitType: Int? = null,
    val companyName: String? = null,
    val companyShortName: String? = null,
    val businessAddress: String? = null,
    val operatorName: String? = null,
    val operatorMobile: String? = null,
    val operatorEmail: String? = null
)
