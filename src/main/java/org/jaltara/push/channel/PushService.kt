package org.jaltara.push.channel

import android.content.Context

/**
 * One push channel: whether this device can use it, registering with it, and the handler its
 * receiver hands events to.
 */
interface PushService {
    fun register(context: Context, messageHandler: PushMessageHandler)

    fun isSupported(context: Context): Boolean

    fun getMessageHandler(): PushMessageHandler?
}
