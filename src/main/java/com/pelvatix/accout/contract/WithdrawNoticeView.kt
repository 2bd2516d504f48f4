/*
 * Callback contract whose one method hands the implementer a WithdrawNoticeNew.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.WithdrawNoticeNew

interface WithdrawNoticeView : BaseView{
    fun showWithdrawNotice(withdrawNoticeNew: WithdrawNoticeNew)
}
