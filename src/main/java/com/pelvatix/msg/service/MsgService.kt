/*
 * Defines the message operations as Observables: one message by id, a page of messages with a
 * has-more flag, and a reply by id.
 */
package com.pelvatix.msg.service

import com.pelvatix.msg.data.protocol.response.Message
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.data.protocol.response.queryReplyRes
import io.reactivex.Observable

interface MsgService {
    fun queryMessageById(msgId: String): Observable<Message>

    fun getMsgList(page: Int): Observable<Pair<List<MessageNew>,Boolean>>

    fun queryReply(replyId: Long): Observable<queryReplyRes>

}
