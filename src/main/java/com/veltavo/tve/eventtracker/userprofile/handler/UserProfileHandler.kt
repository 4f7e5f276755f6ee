/*
 * Forwards each user profile change to the plugin manager, which sends it to the events collector
 * and every registered plugin.
 */
package com.veltavo.tve.eventtracker.userprofile.handler

import com.veltavo.tve.eventtracker.userprofile.model.UserProfilePayload
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends userprofile events to the events collector.
 */
class UserProfileHandler(private val plugins: EventPluginManager) {
    fun handle(payload: UserProfilePayload) {
        plugins.publish("userprofile", payload)
    }
}
