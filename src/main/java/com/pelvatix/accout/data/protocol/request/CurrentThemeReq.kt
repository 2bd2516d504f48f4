package com.pelvatix.accout.data.protocol.request

/**
 * <p>
 *     描述：当前主题 请求实体
 * <p>
 *
 */
data class CurrentThemeReq(val platform:String,val version:String)
