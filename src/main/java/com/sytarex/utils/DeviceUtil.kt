package com.sytarex.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * The device checks the one-key login asks before it offers itself: a ready SIM and a mobile data
 * connection.
 */
object DeviceUtil {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    fun isSimReady(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephony.simState == TelephonyManager.SIM_STATE_READY
    }

    fun hasSim(context: Context): Boolean = isSimReady(context)

    fun isNetworkConnected(context: Context): Boolean = capabilities(context) != null

    fun isNetworkAvailable(context: Context): Boolean =
            capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isWifiConnected(context: Context): Boolean =
            capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** A mobile data connection (3G or later) is the active network. */
    fun is3gConnected(context: Context): Boolean =
            capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    fun isMobileDataEnabled(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephony.isDataEnabled
    }

    /** One-key login needs a ready SIM whose operator has it. */
    fun isOneKeySupported(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return isSimReady(context) && telephony.simOperator.isNotEmpty()
    }
}
