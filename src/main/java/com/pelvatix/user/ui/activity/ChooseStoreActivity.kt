/*
 * Hosts ChooseStoreFragment and passes on the four filter objects injected from the launch Intent.
 * It puts them in the fragment's arguments under the same keys they arrived with. As a result, the
 * fragment receives whatever subset the caller supplied, and null for the rest.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.pelvatix.provider.common.data.StoreInfo
import com.pelvatix.user.ui.fragment.ChooseStoreFragment

@Route(path = "/hualalapay_user/choose_store")
class ChooseStoreActivity : BaseListViewActivity() {

    /**
     * Each of the four fields is forwarded unchanged by createFragment under its own key.
     */
    @JvmField
    @Autowired(name = "filtering_account")
    var filteringAccount: FilteringAccount? = null

    @JvmField
    @Autowired(name = "filterData")
    var filteringAppreciation: FilteringAppreciation? = null

    @JvmField
    @Autowired(name = "tradeFlowPrinter")
    var tradeFlowPrinter: NewTradeFlowingPrinter? = null

    @JvmField
    @Autowired(name = "store_info")
    var storeInfo: StoreInfo? = null

    /**
     * Every call builds a new fragment with a new Bundle. The values read are the four fields as
     * they stand at that moment, so they must already be injected.
     */
    override fun createFragment(): BaseFragment {
        val fragment = ChooseStoreFragment()
        val bundle = Bundle()
        // A null field is stored as a key with a null value, and getSerializable on the fragment
        // side returns null for it.
        bundle.putSerializable("filtering_account", filteringAccount)
        bundle.putSerializable("filterData", filteringAppreciation)
        bundle.putSerializable("tradeFlowPrinter", tradeFlowPrinter)
        bundle.putSerializable("store_info", storeInfo)
        // The arguments are attached before the fragment is returned, so they are in place before
        // the host adds it.
        fragment.arguments = bundle
        return fragment
    }

}
