package org.jaltara.push.receiver

import android.content.Context
import com.vivo.push.e.b_2
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import org.jaltara.push.channel.VivoPushManager

class VivoPushReceiver : OpenClientPushMessageReceiver() {

  override fun b(context: Context, upsNotificationMessage: b_2) {
    var action=upsNotificationMessage.o()
    VivoPushManager.getInstance().apply {
      // The action must be non-null; a null one throws here.
      this.getHandler()?.onNotificationClicked(context,action!!)
    }
  }

  /**
   * 获取regid时会进入
   */
  override fun a(context: Context, regId: String) {
    VivoPushManager.getInstance().apply {
      // Without a handler the id is dropped, not stored.
      this.getHandler()?.onTokenReceived(context, "vivo",regId)
    }
  }

}
