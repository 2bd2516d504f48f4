/*
 * Splits the transaction-type envelope into a Triple of code, message and GetTransTypeInfo for
 * getTransType.
 */
package com.pelvatix.accout.model.impl

import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.provider.common.data.GetTransTypeInfo

internal object TransTypeMapper
    : io.reactivex.functions.Function<BaseRespone<GetTransTypeInfo>, Triple<String, String, GetTransTypeInfo>> {
    // Only delegates to convert, which can also be called directly.
    override fun apply(t: BaseRespone<GetTransTypeInfo>): Triple<String, String, GetTransTypeInfo> {
        return convert(t)
    }

    fun convert(it: BaseRespone<GetTransTypeInfo>): Triple<String, String, GetTransTypeInfo> {
        return Triple(it.code, it.msg, it.data)
    }

}
