/*
 * Body for contractUpdate, where every field is nullable and reassignable.
 */
package com.pelvatix.appreciation.data.protocol.request

data class ContractUpdateReq(
    var sceneType: String?,
    var withholdSignFileUrl: String?,
    var noticeAmountLimit: String?
)
