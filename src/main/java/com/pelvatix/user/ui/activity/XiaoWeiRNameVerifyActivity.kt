/*
 * Hosts the small-merchant real-name verification flow as tabbed pages in a ViewPager. It opens
 * the database helper on creation and releases it on destruction. It implements PageStateCallback,
 * so the five callbacks move the pager to pages 0 through 4. The companion individualInfo is
 * static, so its value is shared with any code that reads it and outlives this activity.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.greendao.IndividualInfo
import com.pelvatix.provider.common.callback.PageStateCallback
import com.pelvatix.user.R
import com.pelvatix.user.ui.adapter.XWRealNameVerifyPagerAdapter
import kotlinx.android.synthetic.main.xiao_wei_activity_name_verify.*

/**
 * <p>描述：小微商户实名认证主界面内容</p>
 */


@Route(path = "/hualalapay_user/xiao_wei_verify_real_name")
class XiaoWeiRNameVerifyActivity : BaseActivity(), PageStateCallback{

    companion object {

        /**
         * Nothing in this class sets or clears it.
         */
        var individualInfo: IndividualInfo? = null

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xiao_wei_activity_name_verify)

        //打开、连接数据库
        BaseDBManager.getInstance(this)

        setupTabs()
    }

    /**
     * 初始化界面
     */
    private fun setupTabs() {

        //设置title
        mXWHeaderBar.setTitleText(R.string.tv_title_xw_real_name_verify)
        //设置TabLayout
        mXWTradingFlowTypeTl.tabMode = TabLayout.MODE_FIXED

        //设置ViewPager
        mXWTradingFlowTypeVp.adapter = XWRealNameVerifyPagerAdapter(supportFragmentManager, this)
        // Keeps up to five pages on each side of the current one alive, so pages are not recreated
        // when the pager switches between them.
        mXWTradingFlowTypeVp.offscreenPageLimit = 5
        mXWTradingFlowTypeVp.setNoScroll(true)

        //设置联动
        mXWTradingFlowTypeTl.setupWithViewPager(mXWTradingFlowTypeVp)

    }

    override fun onDestroy() {
        super.onDestroy()
        BaseDBManager.getInstance(this).release()
    }

    // Each callback passes a zero-based index and animates the change.
    override fun onFirst() {
        mXWTradingFlowTypeVp.setCurrentItem(0, true)

    }

    override fun onSecond() {
        mXWTradingFlowTypeVp.setCurrentItem(1, true)
    }

    override fun onThird() {
        mXWTradingFlowTypeVp.setCurrentItem(2, true)
    }

    override fun onFourth() {
        mXWTradingFlowTypeVp.setCurrentItem(3, true)
    }

    override fun onFifth() {
        mXWTradingFlowTypeVp.setCurrentItem(4, true)
    }

}
