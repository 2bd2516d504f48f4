/*
 * Holds one refund query result; every field is nullable, so absent values stay null.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class  refundqueryRes(
	val orderKey : String?,
	val refundAmount:String?,
	val refundStatus:String?,
	val refundFailMessage:String?
):Serializable
