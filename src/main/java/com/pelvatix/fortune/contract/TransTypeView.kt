/*
 * View contract that receives a trans type triple whose three parts may each be null, plus a
 * withdraw and transfer list response.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.GetTransTypeInfo
import kotlin.Triple

interface TransTypeView : BaseView {
    fun showTransTypeInfo(typeInfo: Triple<String?, String?, GetTransTypeInfo?>)
    fun showWithdrawTransferList(result: WithdrawTransferListResNew)
}
