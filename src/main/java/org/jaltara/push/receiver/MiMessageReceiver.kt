package org.jaltara.push.receiver

import android.content.Context
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.xiaomi.mipush.sdk.n
import com.xiaomi.mipush.sdk.o
import org.jaltara.push.channel.XiaomiPushProvider
import org.json.JSONException
import org.json.JSONObject

class MiMessageReceiver : PushMessageReceiver() {
    /**
     * Kept across callbacks, so once set it is re-sent on every later command result.
     */
    private var registrationId: String? = null

    /**
     * 点击通知：从消息内容中取出 action 交给处理器
     */
    override fun b(context: Context, message: o) {
        val extra = message.c()
        try {
            val json = JSONObject(extra)
            // Invalid JSON drops the click; a missing action becomes an empty string.
            val action = json.optString("action")
            XiaomiPushProvider.factory.getMessageHandler().apply {
                this.getHandler()?.onNotificationClicked(context,action)
            }
        } catch (e: JSONException) {
            e.printStackTrace()

        }

    }

    override fun a(context: Context, message: o) {}

    override fun b(context: Context, message: n) {}

    /**
     * 注册token结果
     */
    override fun a(context: Context, message: n) {
        val command = message.a()
        val arguments = message.b()
        val cmdArg1 =if (arguments != null && arguments.size > 0) arguments[0] else null
        if ("register" == command) {
            // Only a register command with result code 0 replaces the stored id, with null when
            // the arguments are empty.
            if (message.c() == 0L) {
                registrationId = cmdArg1
            }
        }
        registrationId?.let {
            XiaomiPushProvider.factory.getMessageHandler().apply {
                this.getHandler()?.onTokenReceived(context, "xiaomi",it)
            }
        }

    }

    override fun c(context: Context, message: o) {}


}
