package com.veltavo.tve.braze

/**
 * Whether a page is loaded, so in-app messages show only over a loaded page.
 */
class BrazeTracker {
    var isPageLoaded = false
        private set

    fun setPageLoaded(loaded: Boolean) {
        isPageLoaded = loaded
    }
}
