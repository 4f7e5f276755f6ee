package com.veltavo.luna.domain.models

/**
 * Whether the user is signed in.
 */
sealed class AuthState {
    object LoggedIn : AuthState()
    object LoggedOut : AuthState()

    fun isLoggedIn(): Boolean = this == LoggedIn

    /** The login feature (asking to sign in) is enabled while the user is signed out. */
    fun isEnabled(): Boolean = !isLoggedIn()
}
