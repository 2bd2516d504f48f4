package com.pelvatix.base.utils

import com.google.gson.Gson

/**
 * A bean as its JSON text, for caching it in the preferences.
 */
object JsonStringUtils {
    fun beanToString(bean: Any?): String = Gson().toJson(bean)
}
