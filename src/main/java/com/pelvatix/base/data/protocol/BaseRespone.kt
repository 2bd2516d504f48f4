package com.pelvatix.base.data.protocol

import java.io.Serializable

/**
 * 全局响应结果类，结合服务器返回的json提取
 */
data class BaseRespone<out T>(
        val code: String, //返回状态码
        val msg: String, //返回信息
        val data: T,//返回数据
        val hasMore : Boolean
): Serializable
