package com.veltavo.luna.presentation.viewmodel

import java.io.Serializable

/**
 * How the web login ended: signed in, failed with an error type, or cancelled.
 */
sealed class WebAuthStatus : Serializable {
    object Success : WebAuthStatus()
    data class Error(val errorType: String) : WebAuthStatus()
    object Cancelled : WebAuthStatus()
}
