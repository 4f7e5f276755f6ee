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
) : ErrorPayload
