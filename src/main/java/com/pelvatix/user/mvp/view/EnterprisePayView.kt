/*
 * View contract for an enterprise-pay screen: its callbacks receive the enterprise-pay query
 * response, a boolean, a NewSettle record and a settlement auth check result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryEnterprisePayRes

interface EnterprisePayView : BaseView {
    fun showEnterprisePay(resp: QueryEnterprisePayRes)
    fun showFlag(result: Boolean)
    fun showNewSettle(result: NewSettle)
    fun showSettleAuth(result: SettleAuthCheck)
}
