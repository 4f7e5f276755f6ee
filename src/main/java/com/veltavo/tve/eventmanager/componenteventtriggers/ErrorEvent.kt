package com.veltavo.tve.eventmanager.componenteventtriggers

import com.veltavo.android.events.payloads.ErrorPayload

/**
 * An error a component met: its kind, category, code, name, how it was displayed, its message and
 * the item it concerns.
 */
data class ErrorEvent(
    val actionType: ErrorPayload.ActionType = ErrorPayload.ActionType.INTERNAL,
    val category: String? = null,
    val errorCategory: String? = null,
    val errorCode: String? = null,
    val errorName: String? = null,
    val errorType: String? = null,
    val message: String? = null,
    val sourceId: String? = null,
)
