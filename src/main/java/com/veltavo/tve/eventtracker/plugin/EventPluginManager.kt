package com.veltavo.tve.eventtracker.plugin

import com.veltavo.android.events.EventsCollector

/**
 * Sends each event to the events collector and to every registered plugin.
 */
class EventPluginManager {
    private val plugins = mutableListOf<Pair<EventPlugin, String>>()

    fun register(eventPlugin: EventPlugin, flavorNetwork: String) {
        synchronized(plugins) { plugins.add(eventPlugin to flavorNetwork) }
    }

    fun publish(type: String, payload: Any) {
        EventsCollector.publish(type, payload)
        synchronized(plugins) { plugins.toList() }.forEach { it.first.onEvent(type, payload) }
    }
}
