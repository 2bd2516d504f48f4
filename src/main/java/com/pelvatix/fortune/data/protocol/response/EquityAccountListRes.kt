/*
 * Models a page of equity accounts: a nullable hasMore flag and nullable account entries, all of
 * them Serializable.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class EquityAccountListRes(

        val hasMore: Boolean?,
        val list: kotlin.collections.List<List>?
) : Serializable {
    /**
     * This nested List shadows kotlin.collections.List, so the outer list property has to name the
     * standard type in full.
     */
    data class List(

            val id: String?,
            val accountNo: String?,
            val accountName: String?,
            val accountState: String?,
            val type: String?,
            val isCredit: String?,
            val groupID: String?,
            val groupName: String?,
            val businessCode: String?,
            val subBusinessCode: String?
    ) : Serializable

}
