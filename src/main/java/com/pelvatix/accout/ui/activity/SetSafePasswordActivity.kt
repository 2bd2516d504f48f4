/*
 * Runs a two-page password setup screen: a ViewPager with swiping turned off, bound to a
 * fixed-mode TabLayout, whose pages come from SetPasswordPagerAdapter. The adapter is given this
 * activity as its DualCallback, so whatever holds that reference can switch pages through
 * onPrimary and onSecondary. The activity also keeps one password string that can be stored with
 * setPassword and read back with getPassword, so a value set while one page is shown is still
 * there on the other.
 */
package com.pelvatix.accout.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.R
import com.pelvatix.accout.ui.adapter.SetPasswordPagerAdapter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.provider.common.callback.DualCallback
import kotlinx.android.synthetic.main.activity_set_safe_password.*

@Route(path = "/hualalapay_accout/set_safe_password")
class SetSafePasswordActivity : BaseActivity(), DualCallback {
    // Shared across both pages; stays an empty string until setPassword is called.
    private var password = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_safe_password)
        initView()
    }

    private fun initView() {
        //设置沉浸式状态栏或者状态栏沉浸后的颜色
        setStatusBarColor(Color.parseColor(""))
        // Tries MIUI first, then Meizu, then the API 23+ light status bar, and applies the bar
        // colour only in the branch that succeeds; on older devices that are neither, only the
        // setLightStatusBar call below runs.
        if (StatusBarUtils.setMiuiDarkStatusBar(getWindow(), false)) {
            StatusBarUtils.setStatusBarColor(this, getStatusBarColor())
        } else if (StatusBarUtils.setMeizuDarkStatusBar(getWindow(), false)) {
            StatusBarUtils.setStatusBarColor(this, getStatusBarColor())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, getStatusBarColor())
        }
        setLightStatusBar(this, true)
        mHeaderBar.setTitleText("")
        mSafePasswordTl.tabMode = TabLayout.MODE_FIXED
        mSafePasswordVp.adapter = SetPasswordPagerAdapter(supportFragmentManager, this)
        // A limit of 2 keeps both pages alive, so the second page already exists before it is
        // shown and neither page loses its state when the pager switches.
        mSafePasswordVp.offscreenPageLimit = 2//预加载两个
        // With swiping off, the page changes only through setCurrentItem calls such as those in
        // onPrimary and onSecondary, or through tab selection.
        mSafePasswordVp.setNoScroll(true)//禁止滑动
        //绑定viewpager
        mSafePasswordTl.setupWithViewPager(mSafePasswordVp)
    }

    override fun onPrimary() {
        //第一个选项卡
        mSafePasswordVp.setCurrentItem(0, true)
    }

    override fun onSecondary() {
        //第二个选项卡
        mSafePasswordVp.setCurrentItem(1, true)
    }

    fun setPassword(psd: String) {
        this.password = psd
    }

    fun getPassword(): String {
        return password
    }
}
