/*
 * Models a paged compensation query response: a nullable list of per-transaction compensation
 * records, a non-null totals block and a non-null paging header. Every nested class also
 * implements Serializable, so the whole tree can be serialized together.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

 data class QueryOutMoneyCompensationRes (
     val outMoneyCompensationList: List<OutMoneyCompensation>?,
     val outMoneyCompensationTotal: OutMoneyCompensationTotal,
     val pageHeader: PageHeader
) : Serializable {

     data class OutMoneyCompensationTotal (
         val transAmountTotal: String?,
         val successCompensationTotal: String?,
         val waitCompensationTotal: String?
    ) : Serializable

     /**
      * Paging values arrive as nullable strings, so callers must parse them before doing any page
      * arithmetic.
      */
     data class PageHeader (
         val pageCount: String?,
         val totalSize: String?,
         val pageNo: String?,
         val pageSize: String?
    ) : Serializable

     /**
      * Type and status are nullable Int codes, carried alongside the String fields transTypeName
      * and transStatusName.
      */
     data class OutMoneyCompensation (
         val transAmount: String?,
         val transCreateTime: String?,
         val transType: Int?,
         val groupID: String?,
         val compensation: String?,
         val transSuccessTime: String?,
         val settleUnitID: String?,
         val transStatus: Int?,
         val payOrderKey: String?,
         val transTypeName: String?,
         val transStatusName: String?
    ): Serializable
}
