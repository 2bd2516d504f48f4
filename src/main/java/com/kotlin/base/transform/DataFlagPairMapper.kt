/*
 * Pairs the response data with a Boolean that is true only for code "000". Data is emitted on both
 * branches, and no error is signalled.
 */
package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 返回数据及请求是否成功的标志
 */
class DataFlagPairMapper<T> :
        Function<BaseRespone<T>, ObservableSource<Pair<T, Boolean>>> {
    override fun apply(t: BaseRespone<T>): ObservableSource<Pair<T, Boolean>> {
        return if ("000" == t.code) {
            Observable.just(Pair(t.data, true))
        } else {
            Observable.just(Pair(t.data, false))
        }
    }
}
