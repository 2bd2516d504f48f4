/*
 * Contract for a view that receives a recharge record response through showRechargeRecords.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.fortune.data.protocol.response.EquityRechargeRecordRes

interface EquityRechargeRecordView : BaseView {
    fun showRechargeRecords(res: EquityRechargeRecordRes)
}
