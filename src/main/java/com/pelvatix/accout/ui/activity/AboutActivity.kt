/*
 * Router-reachable about screen whose only job is to hand an AboutFragment to the list-view base
 * activity that hosts it.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.AboutFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

/**
 * 关于Activity
 */
@Route(path = "/hualalapay_mine/about")
class AboutActivity: BaseListViewActivity() {
    override fun createFragment(): BaseFragment {
        return AboutFragment()
    }
}
