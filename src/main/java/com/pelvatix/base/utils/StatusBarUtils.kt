/*
 * Colours the status bar and switches its text contrast, picking the mechanism by API level and by
 * vendor window extensions reached through reflection. setStatusBarColor writes the window colour
 * on API 21+. On API 19-20 it instead lays a coloured view of getStatusBarHeight's size into the
 * content view. resetStatusBarColor passes the unsetColor sentinel so that white is used. The MIUI
 * and Flyme methods report through their Boolean result whether the vendor hook could be applied.
 */
package com.pelvatix.base.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import java.lang.reflect.Method

/**
 * des:沉浸式
 */
object StatusBarUtils {
    private val whiteColor: Int
    /**
     * This is a sentinel: any color equal to -111 passed to setStatusBarColor is replaced by
     * white.
     */
    private var unsetColor = -111

    init {
        whiteColor = Color.parseColor("#ffffff")
    }

    fun getUnsetColor(): Int {
        return unsetColor
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setStatusBarColor(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarColor = if (color == unsetColor) {
                whiteColor
            } else {
                color
            }
            activity.window.statusBarColor = statusBarColor
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below API 21 the window colour is not set. Instead, a plain View as tall as the
            // status bar is added to the content view, and each call adds another such view while
            // earlier ones remain.
            val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
            val statusBarColor = if (color == unsetColor) whiteColor else color
            val statusBarView = View(activity)
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity))
            statusBarView.setBackgroundColor(statusBarColor)
            contentView.addView(statusBarView, lp)
        }


    }

    fun resetStatusBarColor(activity: Activity) {
        setStatusBarColor(activity, unsetColor)
    }

    /**
     * 获取状态栏的高度
     *
     * @param context context
     * @return 状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Reads the framework's own status_bar_height dimension; if the id cannot be resolved the
        // height stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 设置MIUI 的状态栏颜色
     *
     * @param window window
     * @param colorMode 状态栏模式
     * @return 设置结果
     */
    fun setMiuiDarkStatusBar(window: Window?, colorMode: Boolean): Boolean {
        if (window != null) {
            val clazz = window.javaClass
            try {
                // Any reflection failure here, such as a missing MIUI class or setExtraFlags
                // method, returns false before systemUiVisibility is touched.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParams)
                val setExtraFlagsMethod: Method = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (colorMode) {
                    // setExtraFlags takes a value and then a mask. Passing the flag as both sets
                    // the dark-text bit, while passing 0 with the flag as mask clears only that
                    // bit.
                    setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    setExtraFlagsMethod.invoke(window, 0, darkModeFlag)
                }
            } catch (e: Exception) {
                return false
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (colorMode) {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        window.decorView.systemUiVisibility = 0
                    }
                }
                // Once the MIUI flag has been applied, the result is true even if the API 23
                // visibility update throws.
                return true
            } catch (ignore: Exception) {
                return true
            }

        }

        return false
    }

    /**
     * 设置FlymeUI的状态栏字体颜色
     * @param window bar
     * @param dark 文字颜色模式
     * @return 设置结果
     */
    fun setMeizuDarkStatusBar(window: Window?, dark: Boolean): Boolean {
        if (window != null) {
            try {
                val lp = window.attributes
                // The bit comes from a static field, hence getInt(null), and the flags come from
                // an instance field on the window's attributes. The attributes must be assigned
                // back for the window to apply the change.
                val darkFlag = WindowManager.LayoutParams::class.java!!.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java!!.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                if (dark) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
                return true
            } catch (ignored: Exception) {

            }

        }
        return false
    }

    fun setLightStatusBar(window: Window) {
        // android6.0后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= 23) {
            // This assigns rather than ORs, so any other system UI flags already on the decor view
            // are cleared.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
