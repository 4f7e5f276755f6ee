package com.veltavo.luna.domain.models

/**
 * Whether the user is signed in.
 */
sealed class AuthState {
    object LoggedIn : AuthState()
    object LoggedOut : AuthState()

    fun isLoggedIn(): Boolean = this == LoggedIn

    /** Signed-in features are enabled only for a signed-in user. */
    fun isEnabled(): Boolean = isLoggedIn()
}
