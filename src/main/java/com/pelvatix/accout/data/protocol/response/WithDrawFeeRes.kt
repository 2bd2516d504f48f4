/*
 * Holds a withdrawal fee as one Serializable string value.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class WithDrawFeeRes(
	val fee : String
):Serializable
