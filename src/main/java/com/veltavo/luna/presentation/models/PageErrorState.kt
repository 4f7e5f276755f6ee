/*
 * Says why a page failed: a mapped service error, any other throwable, or a page event failure
 * with an optional cause.
 */
package com.veltavo.luna.presentation.models

import com.veltavo.luna.mappers.MappedLunaError

/**
 * Why a page failed, if it did.
 */
sealed class PageErrorState {
    object None : PageErrorState()
    data class MappedError(val error: MappedLunaError) : PageErrorState()
    data class GenericError(val throwable: Throwable) : PageErrorState()
    data class PageEventError(val throwable: Throwable?) : PageErrorState()
}
