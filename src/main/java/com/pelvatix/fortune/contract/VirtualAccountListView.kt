/*
 * Contract for a view that receives a virtual account list response.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes

interface VirtualAccountListView : BaseView {
    fun showAccountList(vsl: VirtualAccountListRes)
}
