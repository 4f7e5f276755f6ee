package com.veltavo.tve.eventtracker.common.managers

import com.veltavo.tve.eventtracker.common.model.BrowseInfoPayload
import com.veltavo.tve.eventtracker.common.model.ScreenInfo

/**
 * Holds the tracked screen and the browse details kept per screen path; one instance is shared by
 * the handlers and use cases of the tracker.
 */
class ScreenInfoStore {
    @Volatile
    var screenInfo = ScreenInfo()

    private val browseInfos = mutableMapOf<String, BrowseInfoPayload>()

    fun getBrowseInfo(screenPath: String): BrowseInfoPayload? = synchronized(browseInfos) { browseInfos[screenPath] }

    fun putBrowseInfo(payload: BrowseInfoPayload) {
        synchronized(browseInfos) { browseInfos[payload.screenPath] = payload }
    }
}
