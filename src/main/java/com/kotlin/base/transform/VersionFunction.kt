package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseVersionRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The version reply's data on code "000"; any other code becomes BaseException(code, msg).
 */
class VersionFunction<T> : Function<BaseVersionRespone<T>, ObservableSource<T>> {
    override fun apply(t: BaseVersionRespone<T>): ObservableSource<T> {
        return if ("000" == t.code) {
            Observable.just(t.data)
        } else {
            Observable.error(BaseException(t.code, t.msg))
        }
    }
}
