/*
 * Screen at route "/hualalapay_mine/feedback" whose whole content is a FeedbackFragment returned
 * through BaseListViewActivity's createFragment hook.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.FeedbackFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

/**
 * Description:
 * 意见反馈
 */
@Route(path = "/hualalapay_mine/feedback")
class FeedbackActivity : BaseListViewActivity() {

    override fun createFragment(): BaseFragment {
        return FeedbackFragment()
    }


}
