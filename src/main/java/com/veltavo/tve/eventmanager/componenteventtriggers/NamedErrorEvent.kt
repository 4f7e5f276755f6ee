package com.veltavo.tve.eventmanager.componenteventtriggers

/**
 * An error known by its name and message only.
 */
data class NamedErrorEvent(val errorName: String, val errorMessage: String)
