/*
 * Collects app and device identity: the app version name from PackageManager, a device identifier
 * and manufacturer checks on Build.MANUFACTURER. getImei prefers the telephony device ID and
 * otherwise falls back to getDeviceId2, which hashes the DeviceIdUtils value with md5. Failures in
 * the telephony lookup, the package lookup and the hashing are caught and replaced by a fallback
 * value instead of being thrown. The ROM constants are private property names read by no method
 * here.
 */
package com.kotlin.base.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.pelvatix.base.utils.DeviceIdUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceInfo {
    /**
     * Returns the object itself, so DeviceInfo.instance and DeviceInfo refer to the same
     * singleton.
     */
    val instance: DeviceInfo get() = this

    fun getAppVersionName(context: Context): String {
        try {
            val pi = getPackageInfo2(context)
            // If getPackageInfo2 returned null, the !! throws, and the catch below turns that into
            // the fixed fallback string.
            return pi!!.versionName
        } catch (e: Exception) {
            return "1.14.9"
        }

    }

    /**
     * Returns null when the lookup throws, for example when the package name cannot be found; the
     * stack trace is printed and the caller must handle null.
     */
    fun getPackageInfo2(context: Context): PackageInfo? {
        var pi: PackageInfo? = null
        try {
            val pm = context.packageManager
            pi = pm.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return pi
    }


    /**
     * The annotation only silences the lint permission check; a SecurityException thrown at
     * runtime by deviceId lands in the catch and falls back to the hashed ID.
     */
    @SuppressLint("MissingPermission")
    fun getImei(context: Context): String {
        return try {
            val phone = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            var temp: String? = phone.deviceId
            // Both a null ID and an empty ID fall through to the hashed ID, so the result is not
            // empty on that path.
            if (null == temp || temp.isEmpty()) {
                temp = getDeviceId2(context)
            }
            temp
        } catch (e: Exception) {
            e.printStackTrace()
            getDeviceId2(context)
        }
    }

    /**
     * Normally returns the lowercase hex MD5 of the DeviceIdUtils value, which is always 32
     * characters; the raw value is returned only when MD5 is unavailable.
     */
    fun getDeviceId2(context: Context): String {
        val device_id = DeviceIdUtils.getDeviceId(context)
        try {
            return md5(device_id)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return device_id
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun md5(string: String): String {
        val hash = MessageDigest.getInstance("MD5")
                .digest(string.toByteArray())
        val hex = StringBuilder()
        for (b in hash) {
            // Masking with 0xFF maps a signed byte into 0..255, so -1 becomes ff; values under
            // 0x10 get a leading zero, so 0x0A becomes "0a" and each byte always yields two
            // characters.
            if (b.toInt() and 0xFF < 0x10) hex.append("0")
            hex.append(Integer.toHexString(b.toInt() and 0xFF))
        }
        return hex.toString()
    }

    private const val ROM_MIUI = "sys_miui"
    private const val ROM_EMUI = "sys_emui"
    private const val ROM_FLYME = "sys_flyme"
    private const val ROM_OTHER = "sys_other"

    private const val MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code"

    private const val MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name"

    private const val MIUI_STORAGE_PROP = "ro.miui.internal.storage"

    private const val EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level"

    private const val EMUI_VERSION_PROP = "ro.build.version.emui"

    private const val HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion"

    /**
     * The comparison ignores case, so any casing of the manufacturer string reported by the device
     * matches; the other three checks work the same way.
     */
    fun isHuawei(): Boolean {
        return "huawei".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun isXiaomi(): Boolean {
        return "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun isOppo(): Boolean {
        return "OPPO".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun isHonor(): Boolean {
        return "honor".equals(Build.MANUFACTURER, ignoreCase = true)
    }
}
