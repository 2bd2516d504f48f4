/*
 * Reports an overall total count and amount, plus a nested breakdown for each of weixin, alipay,
 * union and other. All values are nullable strings.
 */
package com.pelvatix.accout.data.protocol.response

data class ticketReportRes(
    val totalCount : String?,
    val totalAmount : String?,
    val weixin : Wexin?,
    val alipay : Alipay?,
    val union : Union?,
    val other : Other?
){
    /**
     * The four nested classes share the same fields: pay and refund amounts and counts.
     */
    data class Wexin(val payAmount: String?, val payCount: String?, val refundAmount: String?, val refundCount: String?)
    data class Alipay(val payAmount: String?, val payCount: String?, val refundAmount: String?, val refundCount: String?)
    data class Union(val payAmount: String?, val payCount: String?, val refundAmount: String?, val refundCount: String?)
    data class Other(val payAmount: String?, val payCount: String?, val refundAmount: String?, val refundCount: String?)
}
