/*
 * Click handler with no state that opens the "/hualalapay_accout/transfer_trade_flow_printer"
 * route without extras.
 */
package com.pelvatix.accout.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object ReportPrinterClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance().build("/hualalapay_accout/transfer_trade_flow_printer").navigation()
    }
}
