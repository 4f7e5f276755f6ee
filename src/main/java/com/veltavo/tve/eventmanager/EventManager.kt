package com.veltavo.tve.eventmanager

import com.veltavo.tve.eventmanager.events.AppEvent
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends the app analytics events built by the event factory.
 */
class EventManager(private val plugins: EventPluginManager) {
    fun trackEvent(event: AppEvent) {
        plugins.publish("app", event)
    }

    /** The other names the app's callers give [trackEvent]. */
    fun sendEvent(event: AppEvent) = trackEvent(event)

    fun send(event: AppEvent) = trackEvent(event)

    fun publish(event: AppEvent) = trackEvent(event)

    fun track(event: AppEvent) = trackEvent(event)
}
