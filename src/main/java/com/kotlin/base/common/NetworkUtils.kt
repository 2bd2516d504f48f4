package com.kotlin.base.common

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * True when the system reports an active network that is connected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

    /**
     * True when the active network is Wi-Fi.
     */
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
