/*
 * Click listener that opens the transfer history list through ARouter, passing record_type "1" and
 * an empty record_type_id, and ignores the clicked view.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object TransferHistoryClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                .withString("record_type","1")
                .withString("record_type_id","")
                .navigation()
    }
}
