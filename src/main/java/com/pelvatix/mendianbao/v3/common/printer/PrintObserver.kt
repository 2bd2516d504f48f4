/*
 * Routes each emitted PrintResult to the overridable onSuccess. Errors and completion are ignored
 * unless a subclass overrides them.
 */
package com.pelvatix.mendianbao.v3.common.printer

import io.reactivex.observers.DisposableObserver

open class PrintObserver : DisposableObserver<PrintResult>() {

  override fun onNext(t: PrintResult) {
    onSuccess(t)
  }

  open fun onSuccess(t: PrintResult) {}

  override fun onComplete() {}

  override fun onError(e: Throwable) {}

}
