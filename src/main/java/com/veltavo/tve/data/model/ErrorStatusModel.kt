package com.veltavo.tve.data.model

/**
 * A failure as the error screens and error events report it.
 */
data class ErrorStatusModel(val code: Int, val message: String, val type: String) {
    /** The kind of the failure, as error events name it. */
    val name: String get() = type
}

/**
 * Raised when the app runs on a device it does not support.
 */
class InvalidPlatformError(message: String) : Exception(message)

/**
 * A state held by a reducer store.
 */
interface State
