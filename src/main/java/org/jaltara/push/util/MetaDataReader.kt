package org.jaltara.push.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads a value of the application's meta-data in the manifest, or null.
 */
object MetaDataReader {
    fun getMetaData(context: Context, key: String): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString()
    }
}
