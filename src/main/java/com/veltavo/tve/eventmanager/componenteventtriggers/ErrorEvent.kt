package com.veltavo.tve.eventmanager.componenteventtriggers

import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.tve.ui.components.utils.ErrorCategories
import com.veltavo.tve.ui.components.utils.ErrorCategory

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
) {
    /**
     * The names the app's callers give the fields: type is [actionType], errorData is [message], a
     * video id is [sourceId], a title is [errorName], and a category is [category] or
     * [errorCategory] by its kind.
     */
    companion object {
        operator fun invoke(
            actionType: ErrorPayload.ActionType? = null,
            type: ErrorPayload.ActionType? = null,
            message: String? = null,
            errorData: String? = null,
            category: ErrorCategories? = null,
        ) = ErrorEvent(
            actionType = actionType ?: type ?: ErrorPayload.ActionType.INTERNAL,
            category = category?.value,
            message = message ?: errorData,
        )

        operator fun invoke(videoId: String?, title: String?, message: String?, category: ErrorCategory) = ErrorEvent(
            errorCategory = category.value,
            errorName = title,
            message = message,
            sourceId = videoId,
        )
    }
}
