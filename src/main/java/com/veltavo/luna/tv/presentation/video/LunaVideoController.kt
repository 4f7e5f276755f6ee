package com.veltavo.luna.tv.presentation.video

import com.veltavo.luna.presentation.interfaces.AutoRotationHelper

/**
 * On TV the screen never turns with the device.
 */
class LunaVideoController : AutoRotationHelper {
    override fun isAutoRotationEnabled(): Boolean = false
}
