/*
 * Carries the same nullable fields as the cashier list detail request, except the shop-user flag.
 */
package com.pelvatix.accout.data.protocol.request

data class CashierPrintDetailReq(val casherMobile: String?, val pageNo: Int?, val pageSize: Int?, val startTime: Long?, val endTime: Long?, val groupID: Long?, val shopID: Long?, val timeUnit: Int?)
