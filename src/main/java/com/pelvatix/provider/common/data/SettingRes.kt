package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The voice-reminder settings as stored.
 */
data class SettingRes(val id: Long, val quickPassReminder: Int?, val quickWalletReminder: Int?, val otherReminder: Int?, val tradeLimit: Int? = null) : Serializable
