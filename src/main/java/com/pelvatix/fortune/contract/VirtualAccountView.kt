/*
 * View contract for virtual account check and query results, with a boolean that shows or hides
 * loading.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes

interface VirtualAccountView : BaseView {
    fun showAccountCheck(check: VirtualAccountCheckRes)
    fun showAccountQuery(atInfo: VirtualAccountQueryRes)
    fun setLoading(show: Boolean)
}
