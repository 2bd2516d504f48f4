/*
 * Persists key-value pairs in one SharedPreferences file, opened through BaseApplication.context
 * when the object is first used, so that context must already be set by then. Every put and remove
 * goes through one shared Editor and calls commit, which writes synchronously before returning.
 * Missing keys read as fixed defaults: false, "", 0, 0L or an empty set.
 */
package com.kotlin.base.common

import android.content.Context
import android.content.SharedPreferences
import com.pelvatix.base.common.BaseApplication

object PreferenceStore {
    val instance: PreferenceStore get() = this

    /**
     * MODE_MULTI_PROCESS is passed so that other processes of the app can read the same
     * "com.pelvatix.quickpay" file.
     */
    private val sharedPrefs = BaseApplication.context.getSharedPreferences("com.pelvatix.quickpay", Context.MODE_MULTI_PROCESS)
    /**
     * One Editor is reused for all writes; since each write commits at once, no edits are left
     * pending between calls.
     */
    private val editor = sharedPrefs.edit()

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun getBoolean(key: String): Boolean {
        return sharedPrefs.getBoolean(key, false)
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    fun getString(key: String): String {
        // An absent key returns "" rather than null.
        return sharedPrefs.getString(key, "")
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    fun getInt(key: String): Int {
        return sharedPrefs.getInt(key, 0)
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun getLong(key: String): Long {
        return sharedPrefs.getLong(key, 0)
    }

    fun getStringSet(key: String): Set<String> {
        val set: Set<String> = emptySet()
        // The empty set is returned when the key is absent.
        return sharedPrefs.getStringSet(key, set)
    }

    fun remove(key: String) {
        editor.remove(key)
        editor.commit()
    }

}
