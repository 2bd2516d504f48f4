/*
 * Converts a wrapped server response into a Triple of its code, message and data, usable as an
 * RxJava map function.
 */
package com.pelvatix.receive.injection.presenter

import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.receive.data.protocol.response.NewPayResult

import io.reactivex.functions.Function

import kotlin.Triple

internal object PayResultMapper : Function<BaseRespone<NewPayResult?>, Triple<String, String, NewPayResult?>> {
    override fun apply(response: BaseRespone<NewPayResult?>): Triple<String, String, NewPayResult?> {
        return toPayResultTriple(response)
    }

    private fun toPayResultTriple(response: BaseRespone<NewPayResult?>): Triple<String, String, NewPayResult?>{
        // Copies the fields unchanged, so non-success codes and null data still reach the
        // subscriber.
        return Triple(response.code, response.msg, response.data)
    }
}
