/*
 * Holds the typed content service errors that LunaErrorMapper builds. Each concrete kind extends
 * Error, which adds the Detail and ApiError views, and the status code and service error code kept
 * in MappedLunaError answer both.
 */
package com.veltavo.luna.mappers

/**
 * A content service error with its HTTP status [code] and the service's [errorCode].
 */
sealed class MappedLunaError(val code: Int, val errorCode: String, message: String?) : Exception(message) {

    interface Detail {
        fun getStatusCode(): Int
    }

    interface ApiError {
        val errorCode: String
    }

    /**
     * Error is sealed, so a when over it covers the four kinds below with no else branch.
     */
    sealed class Error(code: Int, errorCode: String, message: String?) :
        MappedLunaError(code, errorCode, message), Detail, ApiError

    fun getStatusCode(): Int = code

    class ClientError(code: Int, errorCode: String, message: String?) : Error(code, errorCode, message)
    class ServerError(code: Int, errorCode: String, message: String?) : Error(code, errorCode, message)
    class UnAuthenticatedError(code: Int, errorCode: String, message: String?) : Error(code, errorCode, message)
    class UnexpectedHttpError(code: Int, errorCode: String, message: String?) : Error(code, errorCode, message)
}

/**
 * No connection to the content service.
 */
class InternetConnectionError(cause: Throwable? = null) : Exception("Internet connection error", cause)
