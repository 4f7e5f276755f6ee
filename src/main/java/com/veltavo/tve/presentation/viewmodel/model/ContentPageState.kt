package com.veltavo.tve.presentation.viewmodel.model

import com.veltavo.luna.data.models.Page

/**
 * The state of a page fetched by [com.veltavo.tve.presentation.viewmodel.ContentPageViewModel].
 */
sealed class ContentPageState {
    object Loading : ContentPageState()
    data class Loaded(val page: Page) : ContentPageState()
    data class Error(val message: String) : ContentPageState()
}
