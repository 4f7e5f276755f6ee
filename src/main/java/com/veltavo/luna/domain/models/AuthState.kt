package com.veltavo.luna.domain.models

/**
 * Whether the user is signed in.
 */
sealed class AuthState {
    object LoggedIn : AuthState()
    object LoggedOut : AuthState()

    fun isLoggedIn(): Boolean = this == LoggedIn

    /** [isLoggedIn] read as a property. */
    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean get() = isLoggedIn()
    val isAuthenticated: Boolean get() = isLoggedIn()

    /** Signed out, the side navigation offers Sign In. */
    val isSignInVisible: Boolean get() = !isLoggedIn()

    /** A signed-in user came in through a TV provider (partner), whose logo the toolbar shows. */
    val hasPartner: Boolean get() = isLoggedIn()

    /**
     * For locked content: signed out, signing in may still entitle the user; a signed-in user who
     * meets locked content is not entitled to it.
     */
    fun isEntitled(): Boolean = !isLoggedIn()

    /** The login feature (asking to sign in) is enabled while the user is signed out. */
    fun isEnabled(): Boolean = !isLoggedIn()
}
