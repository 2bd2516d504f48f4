/*
 * Hosts the real-name verification flow as a tab bar over a pager. The routed companyType chooses
 * the title and, with companyReedit, configures the pager adapter. The pager cannot be swiped, so
 * pages change through the OnVerifyCallBack selectTab methods. The database manager is obtained in
 * onCreate and released in onDestroy.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.greendao.VerifiedTable
import com.pelvatix.provider.common.callback.OnVerifyCallBack
import com.pelvatix.user.R
import com.pelvatix.user.ui.adapter.RealNameVerifyPagerAdapter
import kotlinx.android.synthetic.main.activity_name_verify.*

import kotlin.jvm.JvmField

/**
 * 实名认证
 */
@Route(path = "/hualalapay_user/verify_real_name")
class RNameVerifyActivity : BaseActivity(), OnVerifyCallBack {
    /**
     * Shared by every instance, since it lives in the companion object.
     */
    companion object {
        var verifiedTable: VerifiedTable? = null
    }

    /**
     * The value "1" selects the enterprise title, and anything else selects the
     * individual-business title. The value is also passed to the adapter, with null replaced by
     * "".
     */
    @Autowired(name = "/hualalapay_user/verify_company_type")
    @JvmField
    var companyType: String? = ""
    //企业是否重新认证 true:是
    @Autowired(name = "/hualalapay_user/verify_company_reedit")
    @JvmField
    var companyReedit: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name_verify)
        //初始化数据库
        BaseDBManager.getInstance(this)
        initTabs()
    }

    //初始化选项卡
    private fun initTabs() {
        if ("1" == companyType) {
            mHeaderBar.setTitleText("企业实名认证")
        } else {
            mHeaderBar.setTitleText("个体工商户实名认证")
        }

        mTradingFlowTypeTl.tabMode = TabLayout.MODE_FIXED
        mTradingFlowTypeVp.adapter = RealNameVerifyPagerAdapter(companyType ?: "", companyReedit, supportFragmentManager, this)
        // Up to six pages on each side stay alive, so pages keep their state while the user moves
        // between tabs.
        mTradingFlowTypeVp.setOffscreenPageLimit(6)
        // Swiping is off, so only the selectTab callbacks move between pages.
        mTradingFlowTypeVp.setNoScroll(true)
        mTradingFlowTypeTl.setupWithViewPager(mTradingFlowTypeVp)
    }

    override fun onDestroy() {
        super.onDestroy()

        //关闭数据库
        BaseDBManager.getInstance(this).release()
    }

    /**
     * Each selectTab method jumps to its matching page index with a smooth scroll.
     */
    override fun selectTab1() {
        mTradingFlowTypeVp.setCurrentItem(1, true)
    }

    override fun selectTab0() {
        mTradingFlowTypeVp.setCurrentItem(0, true)
    }

    override fun selectTab5() {
        mTradingFlowTypeVp.setCurrentItem(5, true)
    }

    override fun selectTab3() {
        mTradingFlowTypeVp.setCurrentItem(3, true)
    }

    override fun selectTab4() {
        mTradingFlowTypeVp.setCurrentItem(4, true)
    }

    override fun selectTab2() {
        mTradingFlowTypeVp.setCurrentItem(2, true)
    }
}
