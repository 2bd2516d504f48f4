/*
 * Immutable message record with non-null fields, with times kept as Strings, and it implements
 * java.io.Serializable.
 */
package com.pelvatix.msg.data.protocol.response

import java.io.Serializable

data class Message (
        val id: Int,
        val type: Int,
        val action: Int,
        val actionTime:String,
        val author: String,
        val title: String,
        val createTime: String,
        val content: String
): Serializable
