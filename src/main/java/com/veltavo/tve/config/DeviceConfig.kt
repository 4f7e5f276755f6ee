/*
 * Supplies fixed platform flags and the device model. Since platformType is hard-wired to
 * "androidTV", isFireTV is false.
 */
package com.veltavo.tve.config

import android.os.Build
import com.veltavo.tve.extensions.sanitize

object DeviceConfig {

    val platformType: String
        get() = "androidTV"

    val deviceModel: String
        get() = Build.MODEL?.sanitize().orEmpty()

    val isTestMode: Boolean
        get() = false

    val isFireTV: Boolean
        get() = platformType == "fireTV"

    /**
     * Both platforms are TVs, so this is always true.
     */
    fun isTvDevice(): Boolean = platformType == "androidTV" || isFireTV
}
