/*
 * Opens the settings screen at its route path by giving BaseListViewActivity a new SettingFragment
 * to host.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.SettingFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

/**
 * 设置页面
 */
@Route(path = "/hualalapay_mine/setting")
class SettingActivity:BaseListViewActivity() {

    override fun createFragment(): BaseFragment {
        return SettingFragment()
    }
}
