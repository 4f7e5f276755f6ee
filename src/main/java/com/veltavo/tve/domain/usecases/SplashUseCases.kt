package com.veltavo.tve.domain.usecases

import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.data.repositories.PictureInPictureRepository
import com.veltavo.tve.data.repositories.SplashTokenRepository
import io.reactivex.Single

/**
 * Tells whether the signed-in session of the last run has ended: a user token was kept and the
 * service's session token is no longer it. The kept token is cleared once read.
 */
class GetSplashScreenUserTokenStateUseCase(private val splashTokenRepository: SplashTokenRepository) {
    operator fun invoke(): Single<Boolean> = Single.fromCallable {
        val (splashToken, sessionToken) = splashTokenRepository.getTokens()
        splashTokenRepository.saveUserToken("")
        splashToken.isNotEmpty() && splashToken != sessionToken
    }
}

/**
 * Whether picture-in-picture playback is on.
 */
class IsPipEnabledUseCase(private val repository: PictureInPictureRepository) {
    suspend operator fun invoke(): Result<Boolean> = repository.isPictureInPictureEnabled()
}

/**
 * Prefetches the My List "explore more" tile.
 */
class ExploreMoreTileUseCase(private val contentRepository: LunaContentRepository) {
    suspend operator fun invoke() = runCatching { contentRepository.fetchExploreMoreRail() }
}
