/*
 * Wraps the message endpoints. Each method builds a request object from its argument, gets a
 * MsgApi proxy from RetrofitFactory's shared instance and returns that call's Observable. The
 * class keeps no state of its own.
 */
package com.pelvatix.msg.data.respository

import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.msg.data.api.MsgApi
import com.pelvatix.msg.data.protocol.request.MsgListReq
import com.pelvatix.msg.data.protocol.request.QueryMsgByIDReq
import com.pelvatix.msg.data.protocol.request.queryReplyReq
import com.pelvatix.msg.data.protocol.response.Message
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.data.protocol.response.queryReplyRes

import io.reactivex.Observable

class MsgRepository {
    // 消息列表，page为页码
    fun getMsgList(page:Int): Observable<BaseRespone<List<MessageNew>>> {
        // A fresh MsgApi proxy is created on each call; nothing is cached between calls.
        return RetrofitFactory.getInstance().create(MsgApi::class.java).getMsgList(MsgListReq(page))
    }
    // 根据ID获取消息内容
    fun queryMsgByIDForApp(id: String): Observable<BaseRespone<Message>> {
        return RetrofitFactory.getInstance().create(MsgApi::class.java).queryMsgByIDForApp(QueryMsgByIDReq(id))
    }

    fun queryReply(replyID:Long):Observable<BaseRespone<queryReplyRes>> {
        // replyID is taken as a Long, while queryMsgByIDForApp takes its id as a String.
        return RetrofitFactory.getInstance().create(MsgApi::class.java).queryReply(queryReplyReq(replyID))
    }

}
