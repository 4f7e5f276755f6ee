package com.veltavo.luna.presentation.provider

import com.veltavo.luna.presentation.models.PageModelState

/**
 * Told of each state change of a page.
 */
interface PageStateProvider {
    fun onStateChanged(state: PageModelState)
}
