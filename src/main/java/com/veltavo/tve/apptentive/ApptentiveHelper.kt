package com.veltavo.tve.apptentive

import timber.log.Timber

/**
 * Sends engagement events (feedback and rating prompts) by name.
 */
class ApptentiveHelper {
    fun engage(eventName: String) {
        Timber.d("Apptentive engage: %s", eventName)
    }

    /** The name the detail binders give [engage]. */
    fun logEvent(eventName: String) = engage(eventName)
}
