/*
 * Paged request where only page is required; times are strings and account bounds are BigInteger.
 */
package com.pelvatix.accout.data.protocol.request

import java.math.BigInteger

data class CashierTradeListReq(val page: Int,val payType:String?,val startTime:String?,val
endTime:String?,val beginAccount:BigInteger?,val endAccount:BigInteger?){

}
