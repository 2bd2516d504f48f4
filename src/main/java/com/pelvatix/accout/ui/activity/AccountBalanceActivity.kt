/*
 * Router-reachable account balance screen that adds no behaviour of its own and only supplies an
 * AccountBalanceFragment for the list-view base activity to host.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.AccountBalanceFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

/**
 * 账户余额Activity
 */
@Route(path = "/hualalapay_accout/account_balance")
class AccountBalanceActivity: BaseListViewActivity() {

    override fun createFragment(): BaseFragment {
        return AccountBalanceFragment();
    }
}
