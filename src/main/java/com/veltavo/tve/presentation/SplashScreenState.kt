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

    /**
     * The states under the names the splash view model gives them ([SplashViewState]): Idle is
     * [Initialize] and UpdateRequired is [UpdateAppError].
     */
    companion object {
        val Idle: SplashScreenState get() = Initialize
        val Loading: SplashScreenState get() = SplashScreenState.Loading
        val Ready: SplashScreenState get() = SplashScreenState.Ready
        val UpdateRequired: SplashScreenState get() = UpdateAppError
    }
}
