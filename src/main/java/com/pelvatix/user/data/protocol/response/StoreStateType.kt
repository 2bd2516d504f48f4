package com.pelvatix.user.data.protocol.response

/**
 * 门店状态
 */
enum class StoreStateType(val index: Int) {
    /**
     * index starts at 1, so it is always ordinal plus one.
     */
    ALL(1), //所有门店
    OPEN(2),//已开通
    CLOSE(3), //未开通
    BINDING(4) //申请开通
}
