/*
 * Serializable response model: a nullable hasMore flag plus a nullable list of account entries,
 * all of whose fields are nullable.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

data class VirtualAccountListRes(val hasMore : Boolean? ,
                                 val accountList : List<AccountList>?) : Serializable {

    /**
     * Must stay Serializable, because serializing the outer response also serializes each list
     * element.
     */
    data class AccountList(val settleID : Long? ,
                           val settleName : String? ,
                           val groupID : Long? ,
                           val companyName : String? ):Serializable


}
