/*
 * Observer that discards every item, completion and error, so subscribers handle none of them.
 */
package com.pelvatix.base.mvp.subscriber

import io.reactivex.observers.DisposableObserver

open class EmptyObserver<T>: DisposableObserver<T>() {
    override fun onNext(t: T) {

    }

    override fun onComplete() {

    }

    override fun onError(t: Throwable) {

    }
}
