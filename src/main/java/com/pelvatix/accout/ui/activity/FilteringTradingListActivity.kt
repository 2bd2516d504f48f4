/*
 * Routed screen that hosts a trading list fragment inside the base list-view activity. The filter
 * object arrives as an Intent extra and is injected into filteringTradingList. createFragment
 * copies it into the new fragment's arguments under the same key, so injection must come first for
 * the fragment to see it.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.FilteringTradingListFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.FilteringTradingList
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/filtering_trading_list")
class FilteringTradingListActivity : BaseListViewActivity() {

    @JvmField
    @Autowired(name = "filtering_account_trading_list")
    var filteringTradingList: FilteringTradingList? = null

    /**
     * Set only inside createFragment; any earlier access throws.
     */
    private lateinit var mFilteringTradingListFragment: FilteringTradingListFragment

    override fun createFragment(): BaseFragment {
        mFilteringTradingListFragment = FilteringTradingListFragment()
        // With no filter, the fragment is returned with no arguments bundle.
        filteringTradingList?.let {
            val bundle = Bundle()
            bundle.putSerializable("filtering_account_trading_list", it)
            mFilteringTradingListFragment.arguments = bundle
        }
        return mFilteringTradingListFragment
    }

}
