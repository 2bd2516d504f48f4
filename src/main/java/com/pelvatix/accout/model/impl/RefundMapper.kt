/*
 * Splits a refund envelope into a Triple of code, message and RefundRes, used by refund after
 * improveResponse.
 */
package com.pelvatix.accout.model.impl

import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.base.data.protocol.BaseRespone

internal object RefundMapper
    : io.reactivex.functions.Function<BaseRespone<RefundRes>, Triple<String, String, RefundRes>> {
    // Only delegates to convert, which holds the actual field copy.
    override fun apply(t: BaseRespone<RefundRes>): Triple<String, String, RefundRes> {
        return convert(t)
    }

    fun convert(it: BaseRespone<RefundRes>): Triple<String, String, RefundRes> {
        return Triple(it.code, it.msg, it.data)
    }

}
