/*
 * Supplies a VoiceReminderFragment to the list activity and passes along the reminder type
 * injected from the route extras.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.VoiceReminderFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_mine/voice_reminder")
class VoiceReminderActivity : BaseListViewActivity() {
  @Autowired(name = "voice_reminder_type")
  @JvmField
  var reminderType: Int? = 0

  override fun createFragment(): BaseFragment {
    return VoiceReminderFragment().apply {
      reminderType?.let {
        val bundle = Bundle()
        bundle.putInt("voice_reminder_type", it)
        arguments = bundle
      }
    }
  }
}
