/*
 * Opens the setting detail screen by hosting a new UserSettingDetailFragment, with no arguments,
 * in the list base activity.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.user.ui.fragment.UserSettingDetailFragment

@Route(path = "/hualalapay_user/user_setting_detail")
class UserSettingDetailActivity : BaseListViewActivity() {

    override fun createFragment(): BaseFragment {
        return UserSettingDetailFragment()
    }
}
