/*
 * Wraps exactly one non-null account record; Java serialization of this wrapper needs the nested
 * Account to stay Serializable too.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

/**
 * Description:账户详情
 */
data class EquityAccountDetailRes(
        val account: Account
) : Serializable {
    /**
     * Every field is a nullable string, so balance, amounts and the isCredit flag arrive as text
     * that callers must parse and null-check.
     */
    data class Account(
            val id: String?,
            val accountNo: String?,
            /**身份证 微信 ...*/
            val accountName: String?,
            val balance: String?,
            val freezeAmt: String?,
            val accountState: String?,
            val type: String?,
            /**->>是否允许透支 0 不允许 1 允许*/
            val isCredit: String?,
            /**透支余额*/
            val creditAmt: String?,
            val groupID: String?,
            val groupName: String?,
            val businessCode: String?,
            /**账户总流量（总量）M*/
            val totalAmount: String?,
            /**透支金额（透支量）M*/
            val overdraftAmt: String?,
            val subBusinessCode: String?
    ) : Serializable
}
