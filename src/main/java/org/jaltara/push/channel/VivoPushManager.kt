package org.jaltara.push.channel

import android.content.Context
import android.os.Build

/**
 * The vivo channel, on vivo phones: registering keeps the handler that VivoPushReceiver hands the
 * vivo push service's events to.
 */
class VivoPushManager private constructor() : PushService {
    private var messageHandler: PushMessageHandler? = null

    override fun register(context: Context, messageHandler: PushMessageHandler) {
        this.messageHandler = messageHandler
    }

    override fun isSupported(context: Context): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true)

    override fun getMessageHandler(): PushMessageHandler? = messageHandler

    companion object {
        private val instance = VivoPushManager()

        fun getInstance(): VivoPushManager = instance
    }
}
