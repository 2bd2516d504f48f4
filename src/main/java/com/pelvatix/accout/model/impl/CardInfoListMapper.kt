/*
 * Splits a CardInfoListResponse envelope into a Triple of code, message and data for
 * querySettleBankList after improveResponse.
 */
package com.pelvatix.accout.model.impl

import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.response.CardInfoListResponse

internal object CardInfoListMapper
    : io.reactivex.functions.Function<BaseRespone<CardInfoListResponse>, Triple<String, String, CardInfoListResponse>> {

    // apply only delegates to convert, so convert can also be called outside an Rx chain.
    override fun apply(t: BaseRespone<CardInfoListResponse>): Triple<String, String, CardInfoListResponse> {
        return convert(t)
    }

    fun convert(it: BaseRespone<CardInfoListResponse>): Triple<String, String, CardInfoListResponse> {
        return Triple(it.code, it.msg, it.data)
    }

}
