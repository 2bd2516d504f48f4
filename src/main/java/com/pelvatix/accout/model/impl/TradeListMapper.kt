/*
 * Pairs the NewTradeListRes payload with the envelope's hasMore value for getTradeList, after
 * unwrapPageResponse.
 */
package com.pelvatix.accout.model.impl

import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.data.protocol.BaseRespone

/**
 * Stateless object, so one instance serves every map call.
 */
internal object TradeListMapper
    : io.reactivex.functions.Function<BaseRespone<NewTradeListRes>, Pair<NewTradeListRes, Boolean>> {
    override fun apply(t: BaseRespone<NewTradeListRes>): Pair<NewTradeListRes, Boolean> {
        return convert(t)
    }

    fun convert(it: BaseRespone<NewTradeListRes>): Pair<NewTradeListRes, Boolean> {
        return Pair(it.data, it.hasMore)
    }

}
