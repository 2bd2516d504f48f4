/*
 * One-callback contract that receives a list of CasherInfoResponse items from a presenter.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CasherInfoResponse

interface CasherListView : BaseView {
    fun showCasherList(result: List<CasherInfoResponse>)
}
