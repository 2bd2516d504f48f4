/*
 * Emits the response's code and msg as a pair whatever the code is, so deciding what the code
 * means is left to the subscriber and no error is ever signalled.
 */
package com.kotlin.base.transform

import com.pelvatix.base.data.protocol.BaseMoneyRespone
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class PairCodeMsgMapper<T> :
        Function<BaseMoneyRespone<T>, ObservableSource<Pair<String, String>>> {
    override fun apply(t: BaseMoneyRespone<T>): ObservableSource<Pair<String, String>> {
        return Observable.just(Pair(t.code, t.msg))
    }
}
