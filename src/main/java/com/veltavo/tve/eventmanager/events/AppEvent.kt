package com.veltavo.tve.eventmanager.events

/**
 * A named app analytics event with its attributes.
 */
data class AppEvent(val name: String, val attributes: Map<String, String?> = emptyMap())
