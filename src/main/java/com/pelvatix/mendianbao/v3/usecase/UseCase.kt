package com.pelvatix.mendianbao.v3.usecase

import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.pelvatix.mendianbao.v3.usecase.executor.ThreadExecutor
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Abstract class for a UseCase that returns an instance of T and takes as an Params.
 */

abstract class UseCase<T, in Params> constructor(private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {

  private val disposables: CompositeDisposable = CompositeDisposable()

  protected open fun getDisposables(): CompositeDisposable {
    return disposables
  }

  /**
   * Builds an [Observable] which will be used when executing the current [UseCase].
   */
  abstract fun buildUseCaseObservable2(params: Params): Observable<T>

  /**
   * Executes the current use case.
   *
   * @param observer [DisposableObserver] which will be listening to the observable build
   * by [buildUseCaseObservable2] method.
   * @param params Parameters (Optional) used to build/execute this use case.
   */
  fun execute(observer: DisposableObserver<T>, params: Params) {
    // Work is built and subscribed on threadExecutor, and results reach the observer on the
    // post-execution scheduler. subscribeWith returns the observer itself, so it is the handle
    // kept for disposal.
    val observable =  buildUseCaseObservable2(params).subscribeOn(Schedulers.from(threadExecutor))
        .observeOn(postExecutionThread.getScheduler())
        .subscribeWith(observer);
    addSubscription(observable);
  }

  /**
   * Unsubscribes from current [Disposable].
   */
  open fun dispose2() {
    // After dispose, the CompositeDisposable stays disposed, and later additions are disposed at
    // once. So an execute after dispose2 delivers nothing.
    if (!getDisposables().isDisposed()) {
      getDisposables().dispose()
    }
  }

  private fun addSubscription(disposable: Disposable){
    getDisposables().add(disposable);
  }

}
