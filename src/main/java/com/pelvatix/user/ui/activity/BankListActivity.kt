/*
 * Plugs a BankListFragment, with no arguments, into the shared list-view activity shell.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.user.ui.fragment.BankListFragment

@Route(path = "/hualalapay_user/bank_list")
class BankListActivity : BaseListViewActivity() {

    override fun createFragment(): BaseFragment {
        return BankListFragment()
    }
}
