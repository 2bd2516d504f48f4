package com.pelvatix.base.utils

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether the WeChat or Alipay app is installed, so a payment can be handed to it. */
object AppInstallUtils {

    fun isWeixinInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

    fun isAlipayInstalled(context: Context): Boolean = isInstalled(context, "com.eg.android.AlipayGphone")

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
