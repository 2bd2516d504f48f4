package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * One pay channel's takings on the home dashboard: the amount, the pay and refund counts, the
 * channel key (ALIPAY, WEIXIN, UNIONPAY or OTHER) and name, and the pay type that the trade list
 * filters by.
 */
data class PayMethodNew(
    val sumTranAmt: String?,
    val payTranCount: String?,
    val payWayType: String,
    val refundTranCount: String?,
    val payWayTypeName: String?,
    val payTypeParam: String
) : Serializable
