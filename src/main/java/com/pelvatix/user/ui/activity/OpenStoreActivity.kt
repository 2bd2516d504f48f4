/*
 * Hosts OpenStoreFragment in the list-view base activity, passing it the store and store_source
 * values this activity received. If store is null, the fragment gets no arguments at all, even
 * when storeSource is set.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.ui.fragment.OpenStoreFragment

@Route(path = "/hualalapay_user/open_store")
class OpenStoreActivity : BaseListViewActivity() {

    @Autowired(name = "store")
    @JvmField
    var store: Shop? = null

    @Autowired(name = "store_source")
    @JvmField
    var storeSource: String? = null

    override fun createFragment(): BaseFragment {
        val fragment = OpenStoreFragment()
        if (null != store) {
            val bundle = Bundle()
            bundle.putSerializable("store", store)
            // A String is Serializable, so this stores the source as is, including a null value.
            bundle.putSerializable("store_source", storeSource)
            fragment.arguments = bundle
        }
        return fragment
    }
}
