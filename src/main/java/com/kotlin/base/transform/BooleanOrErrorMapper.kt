/*
 * Turns a response into true when its code is "000", and otherwise into an error stream carrying
 * its code and msg.
 */
package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class BooleanOrErrorMapper<T> : Function<BaseRespone<T>, ObservableSource<Boolean>> {
    override fun apply(t: BaseRespone<T>): ObservableSource<Boolean> {
        return if ("000" == t.code) {
            Observable.just(true)
        } else {
            // Downstream receives onError with BaseException, never false.
            Observable.error(BaseException(t.code, t.msg))
        }
    }
}
