package com.veltavo.tve.presentation

/**
 * What the splash screen shows: nothing yet, progress, ready to go on, or one of its error and
 * update screens.
 */
sealed class SplashScreenState {
    object Initialize : SplashScreenState()
    object Loading : SplashScreenState()
    object Ready : SplashScreenState()
    object ConfigError : SplashScreenState()
    object NetworkError : SplashScreenState()
    object GeoBlocking : SplashScreenState()
    object GeneralError : SplashScreenState()
    object IdentifierError : SplashScreenState()
    object InvalidPlatform : SplashScreenState()
    object ForceUpdate : SplashScreenState()
    object UpdateAppError : SplashScreenState()
}
