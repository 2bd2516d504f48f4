/*
 * Registers the app with the MiPush SDK using an app id and key read from manifest metadata. It
 * keeps the message handler so getMessageHandler can return it later, and callers reach it through
 * a synchronized, lazily created single instance.
 */
package org.jaltara.push.channel

import android.content.Context
import com.xiaomi.mipush.sdk.MiPushClient
import org.jaltara.push.util.ChannelSwitch
import org.jaltara.push.util.MetaDataReader
import org.jaltara.push.util.StringUtils

class XiaomiPushProvider : PushService {

    private var messageHandler: PushMessageHandler? = null

    private val appIdKey = "com.xiaomi.mipush.app_id"
    private val appKeyKey = "com.xiaomi.mipush.app_key"

    override fun register(context: Context, messageHandler: PushMessageHandler) {
        val appId: String? = MetaDataReader.getMetaData(context, appIdKey)
        val appKey: String? = MetaDataReader.getMetaData(context, appKeyKey)
        this.messageHandler = messageHandler

        // Registration is skipped when either value is missing or empty, but the handler is still
        // stored.
        if(!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appKey)) {
            MiPushClient.registerPush(context.applicationContext, appId, appKey)
        }
    }

    override fun isSupported(context: Context): Boolean {
        // The result depends only on the channel switch, and the context is not used.
        return ChannelSwitch.isEnabled()
    }

    override fun getMessageHandler(): PushMessageHandler? {
        return this.messageHandler
    }

    companion object {

        private var instance: PushService? = null

        @Synchronized
        fun getInstance() : PushService{
            if(instance == null){
                instance = XiaomiPushProvider()
            }

            return instance!!
        }
    }
}
