/*
 * Request whose fields are all nullable: cashier mobile, shop-user flag, paging, time range,
 * group, shop and time unit.
 */
package com.pelvatix.accout.data.protocol.request

data class CashierListDetailReq(val casherMobile: String?, val isShopUser: Int?, val pageNo: Int?, val pageSize: Int?, val startTime: Long?, val endTime: Long?, val groupID: Long?, val shopID: Long?, val timeUnit: Int?)
