/*
 * Request body for FortuneApi.addOrder. Every field, amounts included, is a nullable String, so
 * values travel as text and any of them may be absent.
 */
package com.pelvatix.fortune.data.protocol.request

data class AddOrderReq(
        val accountNo: String?,
        val productID: String?,
        val productNumber: String?,
        val accountName: String?,
        val payChannelName: String?,
        val createUser: String?,
        val groupID: String?,
        val groupName: String?,
        val appID: String?,
        val description: String?,
        val accountAmt: String?,
        val orderTotalMoney: String?,
        val settleUserID: String?,
        val settleUserName: String?)
