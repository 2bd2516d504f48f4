/*
 * A stateless singleton RxJava Function that flattens a commission contract response into a code,
 * message and data triple for getCommissionContract's map step.
 */
package com.pelvatix.appreciation.service.impl

import com.pelvatix.appreciation.data.protocol.response.CommissionContractResponse
import com.pelvatix.base.data.protocol.BaseRespone

import io.reactivex.functions.Function

internal object CommissionContractMapper : Function<BaseRespone<CommissionContractResponse>,
        Triple<
                String,//code
                String,//message
                CommissionContractResponse>
        > {

    override fun apply(it: BaseRespone<CommissionContractResponse>): Triple<String, String, CommissionContractResponse> {
        return it.let {
            // The order is code, msg, data, so subscribers to getCommissionContract get them as
            // the triple's first, second and third.
            Triple(
                    it.code,
                    it.msg,
                    it.data
            )
        }
    }
}
