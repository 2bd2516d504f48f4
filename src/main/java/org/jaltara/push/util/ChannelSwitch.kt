package org.jaltara.push.util

import android.os.Build

/**
 * Which push channel this phone uses: Xiaomi's on Xiaomi phones, vivo's on vivo phones, JPush on
 * the others.
 */
object ChannelSwitch {
    /** The Xiaomi channel. */
    fun isEnabled(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    fun isJPushEnabled(): Boolean = !isEnabled() && !Build.MANUFACTURER.equals("vivo", ignoreCase = true)
}
