/*
 * Carries two withdrawal tip strings, one quick and one normal.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class WithdrawTipsRes(
	val quickWithdrawTips:String,
	val normalWithdrawTips:String
):Serializable
