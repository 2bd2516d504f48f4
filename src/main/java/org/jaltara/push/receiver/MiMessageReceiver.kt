/*
 * Receives Xiaomi push callbacks and forwards two of them to the handler held by
 * XiaomiPushProvider: a notification click is passed on as an action read from the message's JSON
 * content, and a register result is passed on as a token tagged "xiaomi". The other callbacks do
 * nothing, and when the provider holds no handler, nothing is forwarded.
 */
package org.jaltara.push.receiver

import android.content.Context
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import org.jaltara.push.channel.XiaomiPushProvider
import org.json.JSONException
import org.json.JSONObject

class MiMessageReceiver : PushMessageReceiver() {
    /**
     * Holds the last id from a successful register on this instance, so a later failed result
     * sends the stored id again.
     */
    private var registrationId: String? = null

    /**
     * 点击通知：从消息内容中取出 action 交给处理器
     */
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        val extra = message.content
        try {
            val json = JSONObject(extra)
            // optString returns an empty string when the key is absent, so the handler can receive
            // an empty action.
            val action = json.optString("action")
            XiaomiPushProvider.getInstance().apply {
                this.getMessageHandler()?.onPushAction(context,action)
            }
        } catch (e: JSONException) {
            e.printStackTrace()

        }

    }

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {}

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {}

    /**
     * 注册token结果
     */
    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // The first command argument is the id; it is null when the argument list is null or
        // empty.
        val cmdArg1 =if (arguments != null && arguments.size > 0) arguments[0] else null
        if ("register" == command) {
            // Only a zero result code updates the stored id.
            if (message.resultCode == 0L) {
                registrationId = cmdArg1
            }
        }
        registrationId?.let {
            XiaomiPushProvider.getInstance().apply {
                this.getMessageHandler()?.onPushTokenReceived(context, "xiaomi",it)
            }
        }

    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {}


}
