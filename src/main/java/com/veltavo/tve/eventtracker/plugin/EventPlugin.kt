package com.veltavo.tve.eventtracker.plugin

/**
 * Receives every event the tracker sends, e.g. to forward it to another analytics service.
 */
interface EventPlugin {
    fun onEvent(type: String, payload: Any)
}
