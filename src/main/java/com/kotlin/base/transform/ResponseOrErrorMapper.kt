/*
 * Passes the whole response through unchanged when code is "000", and otherwise emits
 * BaseException, so subscribers keep access to every field.
 */
package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ResponseOrErrorMapper<T> : Function<BaseRespone<T>, ObservableSource<BaseRespone<T>>> {
    override fun apply(t: BaseRespone<T>): ObservableSource<BaseRespone<T>> {
        return if ("000" == t.code) {
            Observable.just(t)
        } else {
            Observable.error(BaseException(t.code, t.msg))
        }
    }
}
