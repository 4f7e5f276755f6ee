package com.veltavo.tve.utils

import com.veltavo.luna.domain.models.LunaConfig
import com.veltavo.luna.mappers.MappedLunaError
import com.veltavo.tve.data.model.InvalidPlatformError
import com.veltavo.tve.presentation.SingletonVariant
import io.reactivex.Single
import io.reactivex.SingleSource
import java.net.HttpURLConnection

object ErrorMapper {

    fun toErrorSingle(error: Throwable): SingleSource<LunaConfig> {
        return Single.error(error)
    }

    /**
     * Only 404, 500, 503 and 400 from a detailed Luna error get their own variant. Other codes and
     * unrecognised errors fall back to NetworkError.
     */
    fun mapErrorType(error: Throwable): SingletonVariant {
        return if (error is MappedLunaError.Detail) {
            when (error.getStatusCode()) {
                HttpURLConnection.HTTP_NOT_FOUND -> SingletonVariant.NotFound
                HttpURLConnection.HTTP_INTERNAL_ERROR -> SingletonVariant.InternalServerError
                HttpURLConnection.HTTP_UNAVAILABLE -> SingletonVariant.ContentError
                HttpURLConnection.HTTP_BAD_REQUEST -> SingletonVariant.BadRequestError
                else -> SingletonVariant.NetworkError
            }
        } else if (error is InvalidPlatformError) {
            // A platform mismatch is reported as an invalid app version.
            SingletonVariant.InvalidVersion
        } else {
            SingletonVariant.NetworkError
        }
    }
}
