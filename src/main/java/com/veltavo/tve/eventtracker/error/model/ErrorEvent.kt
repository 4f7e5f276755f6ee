package com.veltavo.tve.eventtracker.error.model

import com.veltavo.android.events.payloads.ErrorPayload.ActionType
import com.veltavo.android.events.payloads.ErrorPayload.ErrorCTA

/**
 * An error with its category, code, how it was displayed, the message shown and its actions.
 */
data class ErrorEvent(
    val actionType: ActionType,
    val category: String? = null,
    val errorCode_type: String? = null,
    val error_code: String? = null,
    val error_description: String? = null,
    val errorDisplay_type: String? = null,
    val renderedError_message: String? = null,
    val CTA: List<ErrorCTA>? = null,
    /** Whether the error blocks the screen (a full-screen error). */
    val isBlocking: Boolean = false,
) : ErrorPayload {
    /**
     * The names the app's callers give the fields (type, componentName or errorCategory,
     * errorStatusCode or errorCode, errorSubcode or errorName, errorDisplayType or errorType,
     * errorMessage or message, errorActions); a source id is not sent.
     */
    companion object {
        @Suppress("LongParameterList")
        operator fun invoke(
            actionType: ActionType? = null,
            type: ActionType? = null,
            category: String? = null,
            errorCategory: String? = null,
            componentName: String? = null,
            errorCode: String? = null,
            errorStatusCode: String? = null,
            errorName: String? = null,
            errorSubcode: String? = null,
            errorType: String? = null,
            errorDisplayType: String? = null,
            message: String? = null,
            errorMessage: String? = null,
            errorActions: List<ErrorCTA>? = null,
            isBlocking: Boolean = false,
            @Suppress("UNUSED_PARAMETER") sourceId: String? = null,
        ) = ErrorEvent(
            actionType = actionType ?: type ?: ActionType.INTERNAL,
            category = category,
            errorCode_type = errorCategory ?: componentName,
            error_code = errorCode ?: errorStatusCode,
            error_description = errorName ?: errorSubcode,
            errorDisplay_type = errorType ?: errorDisplayType,
            renderedError_message = message ?: errorMessage,
            CTA = errorActions,
            isBlocking = isBlocking,
        )
    }
}
