/*
 * Base presenter whose view, lifecycle provider and context are lateinit, so each must be assigned
 * before it is read.
 */
package com.pelvatix.base.mvp

import android.content.Context

import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.common.NetworkUtils
import com.trello.rxlifecycle2.LifecycleProvider

open class BasePresenter<T : BaseView> {
    lateinit var mView: T
    /** The view as presenters read it (view, view2) and screens hand it on (setView, view =). */
    var view: T
        get() = mView
        /**
         * JvmName avoids a JVM clash with setView, which has the same setView(T) signature.
         */
        @JvmName("assignView") set(value) { mView = value }
    val view2: T get() = mView
    fun setView(view: T) { mView = view }
    lateinit var lifecycleProvider: LifecycleProvider<*>
    lateinit var context: Context
    val context2: Context get() = context
    /**
     * When offline, reports the error to the view and returns false.
     */
    fun checkNetwork(): Boolean {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true
        }
        mView.showError("网络不可用")
        return false
    }

}
