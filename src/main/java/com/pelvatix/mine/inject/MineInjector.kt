/*
 * Declares one inject overload per fragment of the mine and account screens. The overload is
 * chosen at compile time from the argument's declared type, so a fragment not listed here cannot
 * be passed in.
 */
package com.pelvatix.mine.inject

import com.pelvatix.accout.ui.fragment.AboutFragment
import com.pelvatix.accout.ui.fragment.CollectingSilversettingFragment
import com.pelvatix.accout.ui.fragment.FeedbackFragment
import com.pelvatix.accout.ui.fragment.SettingFragment
import com.pelvatix.accout.ui.fragment.VoiceReminderFragment
import com.pelvatix.mine.ui.fragment.MineFragment

interface MineInjector {
    fun inject(fragment: MineFragment)
    fun inject(activity: SettingFragment)
    fun inject(activity: FeedbackFragment)
    fun inject(activity: AboutFragment)
    fun inject(activity: CollectingSilversettingFragment)
    fun inject(activity: VoiceReminderFragment)
}
