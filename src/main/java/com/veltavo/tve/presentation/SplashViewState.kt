package com.veltavo.tve.presentation

/**
 * What the splash view model tells the splash screen to show: the screen's own states.
 */
typealias SplashViewState = SplashScreenState
