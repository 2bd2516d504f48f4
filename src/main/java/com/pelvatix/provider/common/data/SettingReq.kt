package com.pelvatix.provider.common.data

/**
 * The voice-reminder settings to store (/v2/updateSetting).
 */
data class SettingReq(val id: Long, val quickPassReminder: Int?, val quickWalletReminder: Int?, val otherReminder: Int?)
