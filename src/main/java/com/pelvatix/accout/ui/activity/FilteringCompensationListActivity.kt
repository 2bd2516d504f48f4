/*
 * Routed screen that hosts a compensation list fragment inside the base list-view activity. The
 * filter object arrives as an Intent extra and is injected into filteringCompensationList.
 * createFragment then copies it into the new fragment's arguments under the same key. Injection
 * has to run before createFragment, or the fragment gets no filter.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.FilteringCompensationListFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.FilteringCompensationList
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/filtering_compensation_list")
class FilteringCompensationListActivity : BaseListViewActivity() {

    @JvmField
    @Autowired(name = "filtering_account_trading_list")
    var filteringCompensationList: FilteringCompensationList? = null

    /**
     * Assigned only in createFragment, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFilteringCompensationListFragment: FilteringCompensationListFragment

    override fun createFragment(): BaseFragment {
        mFilteringCompensationListFragment = FilteringCompensationListFragment()
        filteringCompensationList?.let {
            val bundle = Bundle()
            bundle.putSerializable("filtering_account_trading_list", it)
            mFilteringCompensationListFragment.arguments = bundle
        }
        return mFilteringCompensationListFragment
    }

}
