/*
 * Maps config-loading failures to splash screen states, and wraps a throwable as a failed Single
 * for Rx error chains.
 */
package com.veltavo.tve.utils

import com.veltavo.luna.domain.models.LunaConfig
import com.veltavo.luna.mappers.MappedLunaError
import com.veltavo.tve.data.model.InvalidPlatformError
import com.veltavo.tve.presentation.SplashScreenState
import io.reactivex.Single
import io.reactivex.SingleSource
import java.net.HttpURLConnection

object ErrorMapper {

    fun toErrorSingle(error: Throwable): SingleSource<LunaConfig> {
        return Single.error(error)
    }

    /**
     * Only mapped SDK errors are split by HTTP status: 404 is config, 500 is general, 503 is
     * geo-blocking, and 400 is an identifier error. Any other status, and any throwable not
     * handled below, becomes a network error.
     */
    fun mapErrorType(error: Throwable): SplashScreenState {
        return if (error is MappedLunaError.Detail) {
            when (error.getStatusCode()) {
                HttpURLConnection.HTTP_NOT_FOUND -> SplashScreenState.ConfigError
                HttpURLConnection.HTTP_INTERNAL_ERROR -> SplashScreenState.GeneralError
                HttpURLConnection.HTTP_UNAVAILABLE -> SplashScreenState.GeoBlocking
                HttpURLConnection.HTTP_BAD_REQUEST -> SplashScreenState.IdentifierError
                else -> SplashScreenState.NetworkError
            }
        } else if (error is InvalidPlatformError) {
            SplashScreenState.InvalidPlatform
        } else {
            SplashScreenState.NetworkError
        }
    }
}
