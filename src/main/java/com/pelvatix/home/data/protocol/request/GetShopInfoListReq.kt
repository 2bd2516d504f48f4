/*
 * Request body for getShopInfoList, carrying settleID and type.
 */
package com.pelvatix.home.data.protocol.request

data class GetShopInfoListReq(val settleID: Int, val type: Int)
