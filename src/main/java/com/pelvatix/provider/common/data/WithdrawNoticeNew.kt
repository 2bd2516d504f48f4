package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The withdraw notice (getWithdrawNotice). Its screens are not yet in the build, so
 * it holds no fields yet.
 */
class WithdrawNoticeNew : Serializable
