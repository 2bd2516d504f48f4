package com.pelvatix.base.data.net.response

/**
 * What a web page is told of the app, sent as JSON in its otherParams query parameter.
 */
data class WebViewReq(
        val groupID: String,//集团ID
        val osVersion: String,//系统版本
        val deviceID: String//设备号
)
