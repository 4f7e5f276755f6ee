package com.veltavo.luna.presentation.viewmodel

import java.io.Serializable

/**
 * What the sign-in screen is opened for.
 */
sealed class AuthMode : Serializable {
    object Login : AuthMode()
    object Register : AuthMode()
}
