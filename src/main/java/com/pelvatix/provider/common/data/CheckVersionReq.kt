package com.pelvatix.provider.common.data

/**
 * cityID and shopID may be null. The other fields are required.
 */
data class CheckVersionReq(
    val cityID: Int?,//城市ID
    val clientType: Int,//客户端类型
    val shopID: Int?,//门店ID
    val versionNo: String,//版本号
    val groupID: Int//集团ID
)
