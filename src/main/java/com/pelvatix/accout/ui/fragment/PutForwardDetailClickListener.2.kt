package com.pelvatix.accout.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the put-forward detail route; the clicked view is ignored, so any view can share this.
 */
internal object PutForwardDetailClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/hualalapay_accout/put_forward_detail").navigation()
    }
}
