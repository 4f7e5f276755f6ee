/*
 * Groups the config use case and the splash screen preferences as public properties for a single
 * injection.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences

class SplashScreenUseCase(
    val getConfigUseCase: GetConfigUseCase,
    val splashScreenSharedPreferences: SplashScreenSharedPreferences
)
