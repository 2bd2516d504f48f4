/*
 * Implements MsgService by calling MsgRepository and removing the BaseRespone wrapper from each
 * result with the shared unwrap helpers.
 */
package com.pelvatix.msg.presenter

import com.pelvatix.base.format.unwrapPageResponse
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.msg.data.protocol.response.Message
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.data.protocol.response.queryReplyRes
import com.pelvatix.msg.data.respository.MsgRepository
import com.pelvatix.msg.service.MsgService
import io.reactivex.Observable

class MsgServiceImpl : MsgService {
    /**
     * Must be assigned before any method runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: MsgRepository

    /**
     * Reduces the page response to its data list paired with its hasMore flag.
     */
    override fun getMsgList(page: Int): Observable<Pair<List<MessageNew>, Boolean>> {
        return repository.getMsgList(page)
                .unwrapPageResponse().map { Pair(it.data, it.hasMore) }
    }

    override fun queryMessageById(id: String): Observable<Message> {
        return repository.queryMsgByIDForApp(id).unwrapResponse()
    }

    override fun queryReply(replyId: Long): Observable<queryReplyRes> {
        return repository.queryReply(replyId).unwrapResponse()
    }
}
