/*
 * Receives a virtual account list response and a boolean flag for page loading.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.VirtualAccountListRes

interface VirtualAccountPageView : BaseView {
    fun showVirtualAccountPage(vap: VirtualAccountListRes)
    fun setPageLoading(loading: Boolean)
}
