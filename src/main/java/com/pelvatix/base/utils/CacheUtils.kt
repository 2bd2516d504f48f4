package com.pelvatix.base.utils

import android.content.Context
import java.io.File

/**
 * Empties the app's cache folders.
 */
object CacheUtils {

    fun clearInternalCache(context: Context) {
        deleteContents(context.cacheDir)
    }

    fun clearExternalCache(context: Context) {
        deleteContents(context.externalCacheDir)
    }

    private fun deleteContents(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
