package com.pelvatix.provider.ui.activity

import android.webkit.ValueCallback
import logging.util.Logger

object JsReturnCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logValue(value)
    }

    fun logValue(value: String?) {
        Logger.log("js call back: $value")
    }
}
