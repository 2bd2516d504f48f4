/*
 * Receives the results of JavaScript run by the web view activity and writes each one to the debug
 * log.
 */
package com.pelvatix.provider.ui.activity

import android.webkit.ValueCallback
import android.util.Log

object JsReturnCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logValue(value)
    }

    fun logValue(value: String?) {
        Log.d("BaseWebView", "js call back: $value")
    }
}
