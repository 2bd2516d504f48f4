package org.jaltara.push.channel

import android.content.Context
import org.jaltara.push.util.ChannelSwitch

/**
 * The JPush channel: its messages reach the app as broadcasts to JpushReceiver, so registering only
 * keeps the handler.
 */
class JPushManager private constructor() : PushService {
    private var messageHandler: PushMessageHandler? = null

    override fun register(context: Context, messageHandler: PushMessageHandler) {
        this.messageHandler = messageHandler
    }

    override fun isSupported(context: Context): Boolean = ChannelSwitch.isJPushEnabled()

    override fun getMessageHandler(): PushMessageHandler? = messageHandler

    companion object {
        private val instance = JPushManager()

        fun getInstance(): JPushManager = instance
    }
}
