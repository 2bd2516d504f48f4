/*
 * Opens the transfer history list through the router, passing record_type "2" and an empty
 * record_type_id.
 */
package com.pelvatix.appreciation.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object TransferListClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                .withString("record_type","2")
                .withString("record_type_id","")
                .navigation()
    }
}
