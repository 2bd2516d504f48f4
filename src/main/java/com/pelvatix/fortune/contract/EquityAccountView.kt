/*
 * Callbacks a presenter can use to push four kinds of equity account results to one screen: an
 * order result, account detail, package data and a list of business entries, each through its own
 * method.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.AddOrderRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountDetailRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountPackageRes

interface EquityAccountView : BaseView {
    fun showOrderResult(addOrderRes: AddOrderRes)
    fun showAccountDetail(accountDetailRes: EquityAccountDetailRes)
    fun showAccountPackage(accountPackageRes: EquityAccountPackageRes)
    fun showAccountBusinessList(list: List<EquityAccountBusinessRes>)
}
