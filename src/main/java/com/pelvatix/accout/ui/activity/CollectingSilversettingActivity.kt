/*
 * Opens CollectingSilversettingFragment inside the shared list-view activity frame, reachable
 * through its router path.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.CollectingSilversettingFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

@Route(path = "/hualalapay_mine/collecting_silversetting")
class CollectingSilversettingActivity : BaseListViewActivity() {
    override fun createFragment(): BaseFragment {

        return CollectingSilversettingFragment()
    }

}
