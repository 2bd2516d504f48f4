/*
 * Picks one push channel at startup, saves a code for it under the "jpushType" preference and
 * registers the message handler with that channel only.
 */
package org.jaltara.push.dispatch

import android.content.Context
import com.kotlin.base.common.PreferenceStore
import org.jaltara.push.util.ChannelSwitch
import org.jaltara.push.channel.JPushManager
import org.jaltara.push.channel.PushMessageHandler
import org.jaltara.push.channel.VivoPushManager
import org.jaltara.push.channel.XiaomiPushProvider

class PushDispatcher {
    companion object {

        /**
         * The checks run in a fixed order and the first match wins, so the JPush switch overrides
         * device support, and a device that supports both vivo and Xiaomi gets vivo; when nothing
         * matches, no preference is written and no channel is registered.
         */
        fun initPush(context: Context, messageHandler: PushMessageHandler) {
            if (ChannelSwitch.isJPushEnabled()) {
                PreferenceStore.instance.putString("jpushType", "3")
                JPushManager.getInstance().register(context, messageHandler)
            } else if (VivoPushManager.getInstance().isSupported(context)) {
                PreferenceStore.instance.putString("jpushType", "4")
                VivoPushManager.getInstance().register(context, messageHandler)
            } else if (XiaomiPushProvider.getInstance().isSupported(context)) {
                PreferenceStore.instance.putString("jpushType", "6")
                XiaomiPushProvider.getInstance().register(context, messageHandler)
            }
        }
    }
}
