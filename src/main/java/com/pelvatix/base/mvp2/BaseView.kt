/*
 * Contract that BaseObserver and the MVP activities use for loading and error display.
 */
package com.pelvatix.base.mvp2

interface BaseView {
    fun showLoading(state: String = "")
    fun hideLoading()
    fun showError(error: String)
}
