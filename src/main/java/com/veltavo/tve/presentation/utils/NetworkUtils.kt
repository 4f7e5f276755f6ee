/*
 * Reports whether the device has an active network, using the connectivity service; the object
 * only forwards to the top-level check.
 */
package com.veltavo.tve.presentation.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

fun isNetworkConnected(context: Context): Boolean {
    return with(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 the active network's NetworkInfo decides, and no active network means
            // false.
            activeNetworkInfo?.isConnected ?: false
        } else {
            getNetworkCapabilities(activeNetwork)?.run {
                // From API 23, a cellular, Wi-Fi, Ethernet or Bluetooth transport counts as
                // connected; missing capabilities give false.
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            } ?: false
        }
    }
}

/**
 * [isNetworkConnected] under the object the splash screen names it by.
 */
object NetworkUtils {
    /**
     * Fully qualified so the call reaches the top-level function and not this member.
     */
    fun isNetworkConnected(context: Context): Boolean = com.veltavo.tve.presentation.utils.isNetworkConnected(context)
}
