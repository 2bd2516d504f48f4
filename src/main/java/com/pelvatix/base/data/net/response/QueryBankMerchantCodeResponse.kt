/*
 * Holds the result of a merchant-code query: a mini-program image URL, a service provider key and
 * an optional list of settlement-unit records, each carrying WeChat, Alipay and ebic merchant
 * numbers with their auth statuses.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable

data class QueryBankMerchantCodeResponse(
        val miniProgramImageUrl: String?,
        val serviceProviderKey: String?,
        val records: kotlin.collections.List<List>?
) : Serializable {
    /**
     * Being named List, this nested class shadows kotlin.collections.List within the outer class,
     * which is why records spells out the full collection type.
     */
    data class List(
            val settleUnitID: String?,
            val settleUnitName: String?,
            val companyName: String?,
            val weixinMerchantNo: String?,
            val weixinAuthStatus: String?,
            val weixinActivityMerchantNo: String?,
            val weixinActivityAuthStatus: String?,
            val alipayMerchantNo: String?,
            val alipayActivityMerchantNo: String?,
            val ebicMerchantNo: String?
    ) : Serializable
}
