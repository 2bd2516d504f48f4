package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Passes the whole response on for any code, so the caller reads code and msg itself.
 */
class ImproveFunction<T> : Function<BaseRespone<T>, ObservableSource<BaseRespone<T>>> {
    override fun apply(t: BaseRespone<T>): ObservableSource<BaseRespone<T>> {
        return Observable.just(t)
    }
}
