/*
 * Unwraps the data for code "000" and otherwise emits BaseException with code and msg, so
 * subscribers get either data or an error.
 */
package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class DataOrErrorMapper<T> : Function<BaseRespone<T>, ObservableSource<T>> {
    override fun apply(t: BaseRespone<T>): ObservableSource<T> {
        return if ("000" == t.code) {
            // In RxJava 2, just() throws when data is null.
            Observable.just(t.data)
        } else {
            Observable.error(BaseException(t.code, t.msg))
        }
    }
}
