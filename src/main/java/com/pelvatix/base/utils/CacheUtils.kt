/*
 * Measures and empties the internal and external cache folders. A missing external folder counts
 * as zero bytes and is skipped when clearing.
 */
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

    /** Both caches, as the settings show them: "0K", "12.5K", "3.2M". */
    fun getTotalCacheSize(context: Context): String {
        val bytes = size(context.cacheDir) + size(context.externalCacheDir)
        return when {
            // For example, 1,536 bytes gives "1.5K", and anything under 1,024 bytes shows "0K".
            bytes < 1024 -> "0K"
            bytes < 1024 * 1024 -> String.format("%.1fK", bytes / 1024.0)
            else -> String.format("%.1fM", bytes / 1024.0 / 1024.0)
        }
    }

    fun clearAllCache(context: Context) {
        clearInternalCache(context)
        clearExternalCache(context)
    }

    private fun size(dir: File?): Long = dir?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    private fun deleteContents(dir: File?) {
        // Deletes each entry inside the folder but keeps the folder itself.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
