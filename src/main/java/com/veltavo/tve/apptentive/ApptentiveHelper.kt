package com.veltavo.tve.apptentive

import timber.log.Timber

/**
 * Sends engagement events (feedback and rating prompts) by name.
 */
class ApptentiveHelper {
    fun engage(eventName: String) {
        Timber.d("Apptentive engage: %s", eventName)
    }

    /** [engage] under the name the episode click handlers call. */
    fun logEvent(eventName: String) = engage(eventName)
}
