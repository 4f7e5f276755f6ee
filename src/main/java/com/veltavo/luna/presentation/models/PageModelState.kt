package com.veltavo.luna.presentation.models

/**
 * The load state of a page.
 */
sealed class PageModelState {
    object Loading : PageModelState()
    object Failed : PageModelState()
    object Refresh : PageModelState()

    /** A state reached once the page has content. */
    abstract class PageLoadState : PageModelState() {
        /** The number of components the page has. */
        val componentCount: Int get() = ((this as? Loaded)?.content as? List<*>)?.size ?: 0
    }

    data class Loaded(val content: Any?, val metadata: Any?) : PageLoadState()
}
