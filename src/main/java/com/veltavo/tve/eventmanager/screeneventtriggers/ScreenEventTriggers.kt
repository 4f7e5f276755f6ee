/*
 * Lets a screen report an error through ErrorEventTracker, either by its message alone or by its
 * name and message.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEvent
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.eventmanager.componenteventtriggers.NamedErrorEvent

/**
 * Error events a screen reports.
 */
class ScreenEventTriggers(private val errorEventTracker: ErrorEventTracker) {
    fun sendErrorEvent(errorMessage: String) {
        // The action type defaults to INTERNAL; category, code and name stay null.
        errorEventTracker.trackError(ErrorEvent(message = errorMessage))
    }

    fun sendNamedErrorEvent(errorName: String, errorMessage: String) {
        errorEventTracker.trackNamedError(NamedErrorEvent(errorName, errorMessage))
    }
}
