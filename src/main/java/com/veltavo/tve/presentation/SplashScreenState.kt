package com.veltavo.tve.presentation

/**
 * What the splash screen shows: its progress, an error screen or the update prompt.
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
