package com.veltavo.luna.presentation.debug

import com.veltavo.luna.domain.models.LunaConfig

/**
 * Told of each configuration the SDK fetches or the debug screen saves.
 */
interface LunaConfigListener {
    fun onConfigUpdated(lunaConfig: LunaConfig)
}
