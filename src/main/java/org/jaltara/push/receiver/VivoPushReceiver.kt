/*
 * Receives vivo push callbacks and forwards a click's skip content as an action, and each new
 * registration id as a token tagged "vivo", to the handler held by VivoPushManager.
 */
package org.jaltara.push.receiver

import android.content.Context
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import org.jaltara.push.channel.VivoPushManager

class VivoPushReceiver : OpenClientPushMessageReceiver() {

  override fun onNotificationMessageClicked(context: Context, upsNotificationMessage: UPSNotificationMessage) {
    var action=upsNotificationMessage.skipContent
    VivoPushManager.getInstance().apply {
      // Only a non-null action is passed on; a null one is ignored.
      if (action != null) this.getMessageHandler()?.onPushAction(context,action)
    }
  }

  /**
   * 获取regid时会进入
   */
  override fun onReceiveRegId(context: Context, regId: String) {
    VivoPushManager.getInstance().apply {
      this.getMessageHandler()?.onPushTokenReceived(context, "vivo",regId)
    }
  }

}
