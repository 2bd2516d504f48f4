/*
 * Models a page of products in the same shape as the account list: a nullable hasMore flag with
 * nullable product entries, all of them Serializable.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class EquityAccountPackageRes(
        val hasMore: Boolean?,
        val list: kotlin.collections.List<List>?
) : Serializable {

    data class List(

            val productID: String?,
            val productCode: String?,
            val productName: String?,
            val productRemark: String?,
            val productInfoUrl: String?,
            val productImgUrlLst: String?,
            val productUnitSalesPrice: Double?,
            val productUnit: String?,
            val productFlowPacketValue: String?,
            val productParamsLst: String?,
            val productAliasName: String?,
            val productCategoryID: String?,
            val productCategoryType: String?

    ) : Serializable

}
