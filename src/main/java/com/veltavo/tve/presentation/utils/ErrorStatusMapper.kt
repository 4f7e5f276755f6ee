package com.veltavo.tve.presentation.utils

import com.veltavo.luna.mappers.InternetConnectionError
import com.veltavo.luna.mappers.MappedLunaError
import com.veltavo.tve.data.model.ErrorStatusModel
import com.veltavo.tve.data.model.InvalidPlatformError
import com.veltavo.tve.ui.components.utils.ErrorType

fun toErrorStatus(error: Throwable): ErrorStatusModel {
    // Mapped errors keep their own code; the others get fixed codes, with network and fallback
    // errors both using 400 and told apart only by type.
    return when (error) {
        is MappedLunaError -> {
            // Must cover every MappedLunaError subtype; a new subtype fails to compile until it is
            // mapped here. Null messages become "".
            when (error) {
                is MappedLunaError.ClientError -> ErrorStatusModel(
                    code = error.code,
                    message = error.message.orEmpty(),
                    type = ErrorType.CLIENT_ERROR.type
                )
                is MappedLunaError.ServerError -> ErrorStatusModel(
                    code = error.code,
                    message = error.message.orEmpty(),
                    type = ErrorType.SERVER_ERROR.type
                )
                is MappedLunaError.UnAuthenticatedError -> ErrorStatusModel(
                    code = error.code,
                    message = error.message.orEmpty(),
                    type = ErrorType.UN_AUTHENTICATED_ERROR.type
                )
                is MappedLunaError.UnexpectedHttpError -> ErrorStatusModel(
                    code = error.code,
                    message = error.message.orEmpty(),
                    type = ErrorType.UNEXPECTED_HTTP_ERROR.type
                )
            }
        }
        is InternetConnectionError -> ErrorStatusModel(
            code = 400,
            message = "Internet connection error",
            type = ErrorType.NETWORK_ERROR.type
        )

        is InvalidPlatformError -> ErrorStatusModel(
            code = 101,
            message = "Invalid Platform Error",
            type = ErrorType.INVALID_PLATFORM_ERROR.type
        )
        else ->
            ErrorStatusModel(
                code = 400,
                message = "Technical Error",
                type = ErrorType.GENERAL.type
            )
    }
}

/**
 * Maps a failure to the status the error screens and events report (see [toErrorStatus]).
 */
object ErrorStatusMapper {
    fun toErrorStatus(throwable: Throwable): ErrorStatusModel = com.veltavo.tve.presentation.utils.toErrorStatus(throwable)
}
