/*
 * Hosts ReceiptSettingFragment for the store passed in the "store" extra. It hands the shop on to
 * the fragment through the fragment's arguments Bundle under that same key.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.ui.fragment.ReceiptSettingFragment

@Route(path = "/hualalapay_user/receipt_setting")
class ReceiptSettingActivity : BaseListViewActivity() {

    @Autowired(name = "store")
    @JvmField
    var shop: Shop? = null

    override fun createFragment(): BaseFragment {
        val fragment = ReceiptSettingFragment()
        val data = Bundle()
        // Without a shop, the fragment still gets a non-null but empty Bundle and must cope with
        // the missing "store" key.
        if (shop != null) {
            data.putSerializable("store", shop)
        }
        fragment.arguments = data
        return fragment
    }

}
