package com.veltavo.tve.eventtracker.analytics.handler

import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends analytics events to the events collector.
 */
class AnalyticsHandler(private val plugins: EventPluginManager) {
    fun handle(payload: Any) {
        plugins.publish("analytics", payload)
    }
}
