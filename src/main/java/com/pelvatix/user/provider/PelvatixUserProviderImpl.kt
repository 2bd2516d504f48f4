/*
 * Exposes the signed-in session to other modules as a router-registered service, with every getter
 * and setter handing off to SessionInfoCache. Logout clears that cache, removes WebView cookies,
 * databases and the app cache directory, closes activities through AppManager, then routes to a
 * login screen. The context from init is needed for the web cleanup and connectivity checks.
 */
package com.pelvatix.user.provider

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.cache.SessionInfoCache
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.manager.AppManager
import com.sytarex.util.DeviceUtil
import java.io.File

@Route(path = "/hualalapay_user/user_provider")
class PelvatixUserProviderImpl : PelvatixUserProvider{
    /**
     * Stays null until init runs; clearWebCache does nothing while it is null.
     */
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun getUserType(): Int {
        return SessionInfoCache.getLoginType()
    }

    /**
     * Returns the phone number that SessionInfoCache saved at login.
     */
    override fun getAccessToken(): String {
        return SessionInfoCache.getLoginPhoneNumber()
    }

    override fun getSettle(): Settle {
        return SessionInfoCache.getSettle()
    }

    override fun setSettle(settle: Settle) {
        SessionInfoCache.saveSettle(settle)
    }

    override fun setCasherInfo(cashier: CasherInfoResponse) {
        SessionInfoCache.saveCashierInfo(cashier)
    }

    override fun getCasherInfo(): CasherInfoResponse {
        return SessionInfoCache.getCashierInfo()
    }

    override fun getShop(): Shop {
        return SessionInfoCache.getShopInfo()
    }

    override fun setShop(shop: Shop) {
        SessionInfoCache.saveShopInfo(shop)
    }

    override fun logout() {
        SessionInfoCache.clearCache()
        clearWebCache()
        AppManager.instance.run { finishPenultimateActivity(); finishAllActivities() }
        // Only when all three connectivity checks return true does logout open the login route
        // with source SplashActivity and return, skipping the loginWay choice below.
        if (DeviceUtil.isNetworkConnected(context)
                && DeviceUtil.is3gConnected(context)
                && DeviceUtil.isWifiConnected(context)) {
            ARouter.getInstance().build("/hualalapay_user/login")
                    .withString("source", "SplashActivity")
                    .navigation();
            return
        }
        //验证码登陆
        if (PreferenceStore.getInt("loginWay") == 0) {
            ARouter.getInstance().build("/hualalapay_user/login").navigation()
        } else {
            ARouter.getInstance().build("/hualalapay_user/password_login").navigation()
        }
    }

    fun clearWebCache() {
        if (context == null) {
            return
        }
        // 清除cookie即退出登录
        CookieSyncManager.createInstance(context)
        CookieManager.getInstance().removeAllCookie()
        CookieSyncManager.getInstance().sync()

        // 清除数据库缓存
        try {
            context!!.deleteDatabase("webview.db")
            context!!.deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 清除应用缓存目录
        val appCacheDir = context!!.cacheDir
        deleteFile(appCacheDir.absoluteFile)
    }

    /**
     * Recurses into directories first because File.delete does not remove a non-empty directory;
     * the path passed in, including the cache directory itself, is deleted last.
     */
    fun deleteFile(file: File) {
        if (file.exists()) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                for (subFile in file.listFiles()) {
                    deleteFile(subFile)
                }
            }
            file.delete()
        } else {
            Log.d("TAG", "delete file no exists " + file.absolutePath)
        }
    }

}
