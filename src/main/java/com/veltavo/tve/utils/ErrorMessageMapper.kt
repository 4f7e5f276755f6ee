package com.veltavo.tve.utils

import android.content.Context
import com.veltavo.luna.mappers.InternetConnectionError
import com.veltavo.luna.presentation.models.PageErrorState
import com.veltavo.scitve.R

/**
 * The title, message and button text of a page error overlay.
 */
data class ErrorMessage(val title: String?, val message: String, val buttonText: String)

/**
 * Tells a lost connection apart from other page errors; every error offers Retry.
 */
class ErrorMessageMapper {
    fun map(context: Context, errorState: PageErrorState): ErrorMessage {
        val cause = when (errorState) {
            is PageErrorState.MappedError -> errorState.error
            is PageErrorState.GenericError -> errorState.throwable
            is PageErrorState.PageEventError -> errorState.throwable
            PageErrorState.None -> null
        }
        val message = if (cause is InternetConnectionError) {
            context.getString(R.string.network_error_message)
        } else {
            context.getString(R.string.general_error_message)
        }
        return ErrorMessage(context.getString(R.string.page_error_title), message, context.getString(R.string.retry_button_title))
    }
}
