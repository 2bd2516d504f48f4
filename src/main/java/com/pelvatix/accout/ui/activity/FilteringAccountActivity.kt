/*
 * Hosts a FilteringAccountFragment and relays the filter state to it. The injected
 * filteringAccount, if present, becomes the fragment's "filtering_account" argument when the base
 * class asks for the fragment. A later result for request 1001 replaces the field and hands the
 * new value to that same fragment instance, so createFragment must have run before such a result
 * arrives.
 */
package com.pelvatix.accout.ui.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.FilteringAccountFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.provider.common.data.FilteringAccount
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/filtering_account")
class FilteringAccountActivity : BaseListViewActivity() {

    @Autowired(name = "filtering_account")
    @JvmField
    var filteringAccount: FilteringAccount? = null

    private lateinit var mFilteringAccountFragment: FilteringAccountFragment

    override fun createFragment(): BaseFragment {
        mFilteringAccountFragment = FilteringAccountFragment()
        if (filteringAccount != null) {
            val bundle = Bundle()
            bundle.putSerializable("filtering_account", filteringAccount)
            mFilteringAccountFragment.arguments = bundle
        }
        return mFilteringAccountFragment
    }



    /**
     * resultCode is not checked; any 1001 result carrying data is applied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && data != null) {
            filteringAccount = data.getSerializableExtra("filtering_account") as FilteringAccount
            mFilteringAccountFragment?.applyFilteringAccount(filteringAccount!!)
        }
    }

}
