package org.jaltara.push.channel

import android.content.Context

/**
 * What the app does with a push channel's events: a tapped notification's action, and the device
 * token that the channel hands out.
 */
interface PushMessageHandler {
    fun onPushAction(context: Context, action: String)

    fun onPushTokenReceived(context: Context, deviceType: String, token: String)
}
