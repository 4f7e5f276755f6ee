package com.veltavo.tve.presentation.providers

import android.content.Context
import com.veltavo.common.ContextUtils

/**
 * Provides interface to check if mobile or wifi network is available.
 */
class NetworkStatusChecker(private val context: Context) {

    /**
     * Checks if mobile or wifi network is available.
     */
    fun isNetworkAvailable(): Boolean =
        ContextUtils.isWifiConnected(context) || ContextUtils.isMobileConnected(context)
}
