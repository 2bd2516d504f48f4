/*
 * Declares the Retrofit POST endpoints for messages. Each sends its request object as the body and
 * returns an Observable of the BaseRespone wrapper.
 */
package com.pelvatix.msg.data.api

import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.msg.data.protocol.request.MsgListReq
import com.pelvatix.msg.data.protocol.request.QueryMsgByIDReq
import com.pelvatix.msg.data.protocol.request.queryReplyReq
import com.pelvatix.msg.data.protocol.response.Message
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.data.protocol.response.queryReplyRes
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface MsgApi {

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * in the base URL. The other two paths are relative to the base URL.
     */
    @POST("/v2/getMsgList")
    fun getMsgList(@Body req : MsgListReq) : Observable<BaseRespone<List<MessageNew>>>

    @POST("queryMsgByIDForApp")
    fun queryMsgByIDForApp(@Body req : QueryMsgByIDReq) : Observable<BaseRespone<Message>>

    @POST("queryReply")
    fun queryReply(@Body req : queryReplyReq) : Observable<BaseRespone<queryReplyRes>>
}
