/*
 * Maps a response to true for code "000" and to false for any other code, so a non-"000" code
 * never reaches onError here.
 */
package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class BooleanResultMapper<T> : Function<BaseRespone<T>, ObservableSource<Boolean>> {
    override fun apply(t: BaseRespone<T>): ObservableSource<Boolean> {
        return if ("000" == t.code) {
            Observable.just(true)
        } else {
            Observable.just(false)
        }
    }
}
