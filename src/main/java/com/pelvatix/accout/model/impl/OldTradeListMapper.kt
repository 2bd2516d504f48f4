/*
 * Pairs the trade-list data with the envelope's hasMore value for getTradeListOld, using the same
 * logic as TradeListMapper.
 */
package com.pelvatix.accout.model.impl

import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.base.data.protocol.BaseRespone

/**
 * Stateless object, so the single instance is shared by every map call.
 */
internal object OldTradeListMapper
    : io.reactivex.functions.Function<BaseRespone<NewTradeListRes>, Pair<NewTradeListRes, Boolean>> {
    override fun apply(t: BaseRespone<NewTradeListRes>): Pair<NewTradeListRes, Boolean> {
        return convert(t)
    }

    fun convert(it: BaseRespone<NewTradeListRes>): Pair<NewTradeListRes, Boolean> {
        return Pair(it.data, it.hasMore)
    }

}
