/*
 * Shows store management as a swipeable pager with a tab strip, using StoreStatePagerAdapter for
 * the pages. The tabs and pages are linked both ways, and the routed "tab" extra picks the tab
 * that is selected first.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.user.R
import com.pelvatix.user.ui.adapter.StoreStatePagerAdapter
import kotlinx.android.synthetic.main.activity_store_management.*

@Route(path = "/hualalapay_user/store_mangement")
class StoreManagementActivity : BaseActivity() {
    // The starting tab index from the route. It defaults to 0, which selects the first tab.
    @JvmField
    @field:Autowired(name = "tab")
    var tabIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_management)
        initViews()
    }

    private fun initViews() {
        mHeaderBar.setTitleText(R.string.tv_title_store_management)

        //shop type item viewpager
        mStoreManagemenTypeVp.adapter = StoreStatePagerAdapter(supportFragmentManager, this)
        mStoreManagemenTypeVp.setNoScroll(false)

        val tabLayout = mStoreManagemenTypeTl.tabLayout
        // Swiping the pager moves the tab selection to match.
        mStoreManagemenTypeVp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        mStoreManagemenTypeTl.setupWithViewPager(mStoreManagemenTypeVp)
        mStoreManagemenTypeTl.addTab("已开通")
        mStoreManagemenTypeTl.addTab("未开通")
        // Keeps up to two pages on each side of the current one alive, so switching between tabs
        // does not recreate them.
        mStoreManagemenTypeVp.offscreenPageLimit = 2
        // getTabAt returns null for an index with no tab, so the ?. skips select and the default
        // tab stays selected.
        mStoreManagemenTypeTl.tabLayout.getTabAt(tabIndex)?.select()
    }

}
