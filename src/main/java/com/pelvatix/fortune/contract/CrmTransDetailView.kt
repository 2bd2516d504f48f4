/*
 * Contract for a screen that receives one transaction detail response through showCrmTransDetail.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.CrmTransDetailRes

interface CrmTransDetailView : BaseView {
    fun showCrmTransDetail(result: CrmTransDetailRes)
}
