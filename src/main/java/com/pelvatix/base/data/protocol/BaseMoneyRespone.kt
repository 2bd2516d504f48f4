/*
 * Wraps a payment reply: status code, message and typed payload, plus transaction type, payment
 * order key and status, all declared non-null.
 */
package com.pelvatix.base.data.protocol

import java.io.Serializable

data class BaseMoneyRespone<T>(val code: String, //返回状态码
                               val msg: String, //返回信息
                               val data: T,//返回数据
                               val transType: String,
                               val payOrderKey: String,
                               val status: String) : Serializable
