/*
 * Paging metadata where page numbers are Int, totals are Long, and it is Serializable.
 */
package com.pelvatix.accout.data.protocol.response

import java.io.Serializable

data class PageResultRes(
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Long,
    val totalSize: Long
): Serializable
