/*
 * Bundles six page-check use cases so a caller can take one dependency instead of six separate
 * ones.
 */
package com.veltavo.tve.domain.usecases

class LandingPageUseCases(
    val isHomeLandingPage: IsHomeLandingPageUseCase,
    val isSearchLandingPage: IsSearchLandingPageUseCase,
    val isShowLandingPage: IsShowLandingPageUseCase,
    val isLiveLandingPage: IsLiveLandingPageUseCase,
    val isMyListLandingPage: IsMyListLandingPageUseCase,
    val isShowDetailPageUseCase: IsShowDetailPageUseCase,
)
