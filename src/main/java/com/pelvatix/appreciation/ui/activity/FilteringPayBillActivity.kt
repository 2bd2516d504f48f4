/*
 * Hosts a FilteringAppreciationFragment in a list screen, hands it the injected filter as an
 * argument when it is created, and later pushes a filter returned by the filter screen into that
 * same fragment.
 */
package com.pelvatix.appreciation.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.appreciation.ui.fragment.FilteringAppreciationFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.FilteringAppreciation

class FilteringPayBillActivity : BaseListViewActivity() {

    @Autowired(name = "filterData")
    @JvmField
    var filterData: FilteringAppreciation? = null

    /**
     * Assigned only in createFragment, so onActivityResult depends on that having run first.
     */
    private lateinit var filteringFragment: FilteringAppreciationFragment

    override fun createFragment(): BaseFragment {
        filteringFragment = FilteringAppreciationFragment()
        // With no filter, the fragment gets no arguments bundle at all.
        filterData?.let {
            val bundle = Bundle()
            bundle.putSerializable("filterData", it)
            filteringFragment.arguments = bundle
        }
        return filteringFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1003: result of the filter screen carrying the updated filter
        if (requestCode == 1003 && data != null) {
            // The non-null cast throws if the result intent lacks the extra.
            filterData = data.getSerializableExtra("filterData") as FilteringAppreciation
            filteringFragment.updateFilterData(filterData!!)
        }
    }
}
