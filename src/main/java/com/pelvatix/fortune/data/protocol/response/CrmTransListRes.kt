/*
 * Carries a possibly null list of consumption transactions plus a nullable hasMore flag.
 */
package com.pelvatix.fortune.data.protocol.response

import java.io.Serializable

/**
 * Description:消费订单列表
 */
data class CrmTransListRes(
        val transList: MutableList<CrmTrans>?,
        val hasMore: Boolean?
) : Serializable {
    /**
     * Each transaction keeps its time and amount as strings.
     */
    data class CrmTrans(
            val transID: String?,
            val cardNO: String?,
            val transTime: String?,
            val consumptionAmount: String?
    ) : Serializable
}
