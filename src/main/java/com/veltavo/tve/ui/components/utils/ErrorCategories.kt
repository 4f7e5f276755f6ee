package com.veltavo.tve.ui.components.utils

/**
 * Error categories sent with error events; value is the name as reported.
 */
enum class ErrorCategories(val value: String) {
    GENERAL("general"),
    CAT("cat");

    @JvmName("valueName")
    fun getValue(): String = value
}

/**
 * Where an error came from; value is the name as reported.
 */
enum class ErrorCategory(val value: String) {
    APIERROR("apiError"),
    AUTHORIZATION("authorization");

    @JvmName("valueName")
    fun getValue(): String = value
}

/**
 * How an error was shown to the user; value is the name as reported.
 */
enum class ErrorDisplayType(val value: String) {
    FULLSCREEN("fullscreen"),
    TOAST("toast");

    @JvmName("valueName")
    fun getValue(): String = value
}

/**
 * The kind of a failed request, as error screens and events name it.
 */
enum class ErrorType(val type: String) {
    CLIENT_ERROR("clientError"),
    SERVER_ERROR("serverError"),
    UN_AUTHENTICATED_ERROR("unauthenticatedError"),
    UNEXPECTED_HTTP_ERROR("unexpectedHttpError"),
    NETWORK_ERROR("networkError"),
    INVALID_PLATFORM_ERROR("invalidPlatformError"),
    GENERAL("general"),
}
