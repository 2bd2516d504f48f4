/*
 * Screen reachable by route that hosts a PutForwardDetailFragment inside the base list activity;
 * createFragment builds a new fragment on every call.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.PutForwardDetailFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

/**
 * @package com.pelvatix.accout.ui.activity
 */
@Route(path = "/hualalapay_accout/put_forward_detail")
class PutForwardDetailActivity : BaseListViewActivity() {
    override fun createFragment(): BaseFragment {
        return PutForwardDetailFragment()
    }
}
