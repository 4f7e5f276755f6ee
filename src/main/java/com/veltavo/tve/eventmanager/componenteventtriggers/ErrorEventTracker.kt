/*
 * Maps component ErrorEvents onto the tracker's own error model and sends them. Named errors and
 * error events already built for the tracker go out through the same sendError call.
 */
package com.veltavo.tve.eventmanager.componenteventtriggers

import com.veltavo.tve.eventtracker.EventTracker

/**
 * Sends component errors through the event tracker.
 */
class ErrorEventTracker(private val eventTracker: EventTracker) {
    /**
     * errorCategory goes to errorCode_type, errorName to error_description, errorType to
     * errorDisplay_type and message to renderedError_message. sourceId is not carried over.
     */
    fun trackError(event: ErrorEvent) {
        eventTracker.sendError(
            com.veltavo.tve.eventtracker.error.model.ErrorEvent(
                actionType = event.actionType,
                category = event.category,
                errorCode_type = event.errorCategory,
                error_code = event.errorCode,
                error_description = event.errorName,
                errorDisplay_type = event.errorType,
                renderedError_message = event.message,
            )
        )
    }

    fun track(event: ErrorEvent) = trackError(event)

    /** Sends an error event the caller built for the tracker as it is. */
    fun trackError(event: com.veltavo.tve.eventtracker.error.model.ErrorEvent) = eventTracker.sendError(event)

    fun sendError(event: com.veltavo.tve.eventtracker.error.model.ErrorEvent) = trackError(event)

    fun trackNamedError(event: NamedErrorEvent) {
        // A named error goes out with the default INTERNAL action type, with only its name and
        // message set.
        trackError(ErrorEvent(errorName = event.errorName, message = event.errorMessage))
    }
}
