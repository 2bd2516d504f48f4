/*
 * Builds a two-tab screen for automatic deduction agreements. A ViewPager fed by SignPagerAdapter
 * is linked in both directions with a custom tab widget, so swiping and tapping a tab stay in
 * step.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.user.R
import com.pelvatix.user.ui.adapter.SignPagerAdapter
import kotlinx.android.synthetic.main.activity_auto_deduction_list.*

@Route(path = "/hualalapay_user/auto_withhold")
class AutoDeductionActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_deduction_list)

        initViews()
    }

    private fun initViews() {
        mHeaderBar.setTitleText(R.string.tv_title_auto_deduction)
        mAutoDeductionListVp.adapter = SignPagerAdapter(supportFragmentManager, this)
        mAutoDeductionListVp.setNoScroll(false)
        // Forwards page changes to the inner TabLayout, so the selected tab follows swipes.
        mAutoDeductionListVp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mAutoDeductionListTl.tabLayout))


        mAutoDeductionListTl.setupWithViewPager(mAutoDeductionListVp)


        // Tab labels are added in this order, which fixes which caption goes with which adapter
        // page.
        mAutoDeductionListTl.addTab(getString(R.string.tv_title_membership_sign))
        mAutoDeductionListTl.addTab(getString(R.string.tv_title_withhold_sign))

        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mAutoDeductionListVp.offscreenPageLimit = 2
    }
}
