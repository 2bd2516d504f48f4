/*
 * Callback contract with one method through which an implementer receives a QueryRechargeListRes
 * result.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.QueryRechargeListRes
import com.pelvatix.base.mvp2.BaseView

interface RechargeListView : BaseView{
    fun showRechargeList(queryRechargeListRes: QueryRechargeListRes)
}
