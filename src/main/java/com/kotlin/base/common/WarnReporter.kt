/*
 * Tracks whether the privacy notice has been shown, using the is_show_privacy flag in
 * PreferenceStore, and posts error reports as JSON through HttpHelper. sendWarning adds fixed
 * source fields, a device description, the method name, the request and the exception text, then
 * hands the JSON to postJson with a callback that ignores both outcomes. Exceptions thrown while
 * building the JSON or starting the post are printed and swallowed, so they never reach the
 * caller.
 */
package com.kotlin.base.common

import com.pelvatix.base.utils.HttpHelper
import org.json.JSONObject

object WarnReporter {
    val instance: WarnReporter get() = this

    fun isPrivacyPending(): Boolean {
        // A missing flag reads as false, so a fresh install reports the notice as pending until
        // markPrivacyShown runs.
        return !PreferenceStore.getBoolean("is_show_privacy")
    }

    fun markPrivacyShown() {
        PreferenceStore.putBoolean("is_show_privacy", true)
    }

    fun sendWarning(methodName: String, request: String, response: Exception) {
        try {
            val json = JSONObject()
            json.put("sourceType", "qianbao")
            json.put("subSourceType", "qianbao-android")
            json.put("sourceName", "qianbao-android-product")
            // Produces, for example, "android SDK30|<model>|<brand>|<version>", where the last
            // part is the string stored under "version" and is empty if nothing was ever saved
            // under that key.
            json.put("os", "android SDK" + android.os.Build.VERSION.SDK_INT + "|" + android.os.Build.MODEL + "|" + android.os.Build.BRAND + "|" + PreferenceStore.getString("version"))
            json.put("messageCode", methodName)
            json.put("inputParameters", request)
            json.put("exception", "url=" + methodName + ",Exception=" + response.toString())
            json.put("describe", methodName)
            HttpHelper().postJson("http://trade-warn.example/warn/send", json.toString(), WarnReporterCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
