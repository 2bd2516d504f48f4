/*
 * Base for the app's activities. onCreate registers the activity with AppManager, injects ARouter
 * fields and, on API 23 and above, styles the status bar with statusBarColor; onDestroy hands it
 * back to AppManager. onResume and onPause report to Umeng's MobclickAgent.
 */
package com.pelvatix.base.ui.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.utils.StatusBarUtils
import com.kotlin.base.manager.AppManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

open class BaseActivity : RxAppCompatActivity() {
    private var activityName: String? = null
    /**
     * The JVM accessor names are renamed so the property does not clash with the explicit
     * setStatusBarColor and getStatusBarColor below.
     */
    @get:JvmName("readStatusBarColor") @set:JvmName("writeStatusBarColor")
    protected var statusBarColor = StatusBarUtils.getUnsetColor()


    protected fun setActivityName(activityName: String?) {
        this.activityName = activityName
    }

    /**
     * 设置状态栏的颜色
     */
    fun setStatusBarColor(statusBarColor: Int) {
        // Only affects the bar if called before this class's onCreate runs, because the color is
        // applied once there.
        this.statusBarColor = statusBarColor
    }

    fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().pushActivity(this)
        ARouter.getInstance().inject(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色
            StatusBarUtils.setLightStatusBar(window)
            //设置状态栏颜色
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }
        // Uses the runtime class, so each subclass records its own simple name rather than
        // BaseActivity.
        setActivityName(this::class.simpleName)

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }


    override fun onPause() {
        super.onPause()

        //umeng 页面
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the pushActivity made in onCreate.
        AppManager.getInstance().finishActivity(this)
    }


    /**
     * 改变沉浸式状态栏字体ICON颜色：true为黑色，false为白色
     */
    fun setLightStatusBar(activity: Activity, b: Boolean) {
        // Works on whichever activity is passed in, and assigns the whole systemUiVisibility value
        // rather than adding to the existing one.
        val window = activity.window
        val decorView = window.decorView
        if (b) {
            //设置为黑色
            decorView.systemUiVisibility = 9216
        } else {
            //设置为白色
            decorView.systemUiVisibility = 1280
        }
    }
}
