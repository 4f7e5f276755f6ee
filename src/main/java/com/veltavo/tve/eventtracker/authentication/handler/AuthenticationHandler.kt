/*
 * Publishes each authentication payload to the plugin manager under "authentication", as it
 * arrives and without keeping state.
 */
package com.veltavo.tve.eventtracker.authentication.handler

import com.veltavo.tve.eventtracker.authentication.model.AuthenticationPayload
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends authentication events to the events collector.
 */
class AuthenticationHandler(private val plugins: EventPluginManager) {
    fun handle(payload: AuthenticationPayload) {
        plugins.publish("authentication", payload)
    }
}
