package com.veltavo.luna.features.content

import android.view.View
import android.view.ViewGroup
import com.veltavo.luna.presentation.models.PageErrorState

/**
 * Builds the overlay a page shows when it fails; [retryHandler] loads the page again.
 */
interface ErrorViewFactory {
    fun createView(parent: ViewGroup, errorState: PageErrorState, retryHandler: () -> Unit): View
}
