/*
 * Withdrawal screen, reachable by route, that reuses the base list activity and returns a new
 * PutForwardFragment each time createFragment is called.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.PutForwardFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

/**
 * 提现
 * @package  com.pelvatix.accout.ui.activity
 */
@Route(path = "/hualalapay_accout/put_forward")
class PutForwardActivity : BaseListViewActivity() {
    override fun createFragment(): BaseFragment {
        return PutForwardFragment()
    }
}
