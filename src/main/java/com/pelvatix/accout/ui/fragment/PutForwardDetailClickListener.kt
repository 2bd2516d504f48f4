/*
 * Click listener that opens the put-forward detail route through ARouter and ignores the clicked
 * view.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object PutForwardDetailClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        ARouter.getInstance().build("/hualalapay_accout/put_forward_detail").navigation()
    }
}
