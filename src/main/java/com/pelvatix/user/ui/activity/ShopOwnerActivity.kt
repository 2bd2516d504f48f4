/*
 * Hosts ShopOwnerFragment in the base list screen and forwards the routed store to it as the
 * fragment argument "store".
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.ui.fragment.ShopOwnerFragment

@Route(path = "/hualalapay_user/shopowner")
class ShopOwnerActivity : BaseListViewActivity() {

    @JvmField
    @field:Autowired(name = "store")
    var shop: Shop? = null

    /**
     * A Bundle is attached only when shop is non-null. Otherwise the fragment gets no arguments at
     * all, rather than an empty Bundle.
     */
    override fun createFragment(): BaseFragment {
        return ShopOwnerFragment().apply {
            if (shop != null) {
                val bundle = Bundle()
                bundle.putSerializable("store", shop)
                arguments = bundle
            }
        }
    }

}
