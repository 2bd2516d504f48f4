/*
 * Contract for a screen that receives a transaction list response to display.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.CrmTransListRes

interface CrmTransListView : BaseView {
    fun showCrmTransList(result: CrmTransListRes)
}
