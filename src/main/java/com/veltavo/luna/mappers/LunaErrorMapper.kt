package com.veltavo.luna.mappers

import java.io.IOException

/**
 * Maps errors of the content service client ("<status> <errorCode>: text") to [MappedLunaError], and
 * connection failures to [InternetConnectionError]. Anything else is returned unchanged.
 */
class LunaErrorMapper {
    private val pattern = Regex("^(\\d{3}) ([\\w.]+)(?::.*)?$", RegexOption.DOT_MATCHES_ALL)

    fun map(throwable: Throwable): Throwable {
        if (throwable is MappedLunaError || throwable is InternetConnectionError) return throwable
        if (throwable is IOException) return InternetConnectionError(throwable)
        val match = pattern.find(throwable.message.orEmpty()) ?: return throwable
        val code = match.groupValues[1].toInt()
        val errorCode = match.groupValues[2]
        val message = throwable.message
        return when {
            code == 401 || code == 403 -> MappedLunaError.UnAuthenticatedError(code, errorCode, message)
            code in 400..499 -> MappedLunaError.ClientError(code, errorCode, message)
            code in 500..599 -> MappedLunaError.ServerError(code, errorCode, message)
            else -> MappedLunaError.UnexpectedHttpError(code, errorCode, message)
        }
    }

    /** [map] under the name the use cases call. */
    fun mapError(throwable: Throwable): Throwable = map(throwable)
}
