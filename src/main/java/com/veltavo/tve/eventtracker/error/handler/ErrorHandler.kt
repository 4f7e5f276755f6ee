package com.veltavo.tve.eventtracker.error.handler

import com.veltavo.tve.eventtracker.error.model.ErrorPayload
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends error events to the events collector.
 */
class ErrorHandler(private val plugins: EventPluginManager) {
    fun handle(payload: ErrorPayload) {
        plugins.publish("error", payload)
    }
}
