/*
 * Registers a routed screen whose only code supplies a new RateFragment from the base class's
 * createFragment hook.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.user.ui.fragment.RateFragment

@Route(path = "/hualalapay_user/rate")
class RateActivity : BaseListViewActivity() {
    override fun createFragment(): BaseFragment {
        return RateFragment()
    }
}
