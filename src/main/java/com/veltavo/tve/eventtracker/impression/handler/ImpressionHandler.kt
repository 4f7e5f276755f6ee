/*
 * Forwards each impression to the plugin manager, which passes it to the events collector and then
 * to every registered plugin.
 */
package com.veltavo.tve.eventtracker.impression.handler

import com.veltavo.tve.eventtracker.impression.model.ImpressionPayload
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends impression events to the events collector.
 */
class ImpressionHandler(private val plugins: EventPluginManager) {
    fun handle(payload: ImpressionPayload) {
        plugins.publish("impression", payload)
    }
}
