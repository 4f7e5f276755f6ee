/*
 * Updates the shared ScreenInfoStore before publishing each browse payload, so that later events
 * read the newly viewed screen.
 */
package com.veltavo.tve.eventtracker.browse.handler

import com.veltavo.tve.eventtracker.browse.model.BrowsePayload
import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends browse events to the events collector and makes the viewed screen the tracked one.
 */
class BrowseHandler(
    private val plugins: EventPluginManager,
    private val store: ScreenInfoStore,
) {
    fun handle(payload: BrowsePayload) {
        // The previous screen name becomes lastScreenName, and a null path keeps the old path and
        // route. For example, going from "home" to "search" with a null path sets lastScreenName
        // to "home" and leaves the route as it was.
        val last = store.screenInfo
        store.screenInfo = last.copy(
            screenName = payload.screenName,
            screenPath = payload.screenPath ?: last.screenPath,
            currentRoute = payload.screenPath ?: last.currentRoute,
            lastScreenName = last.screenName,
        )
        plugins.publish("browse", payload)
    }
}
