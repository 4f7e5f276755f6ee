/*
 * Forwards each search to the plugin manager, which sends it to the events collector and then
 * every registered plugin.
 */
package com.veltavo.tve.eventtracker.search.handler

import com.veltavo.tve.eventtracker.search.model.SearchPayload
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends search events to the events collector.
 */
class SearchHandler(private val plugins: EventPluginManager) {
    fun handle(payload: SearchPayload) {
        plugins.publish("search", payload)
    }
}
