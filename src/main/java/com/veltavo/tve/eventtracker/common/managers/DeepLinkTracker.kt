package com.veltavo.tve.eventtracker.common.managers

/**
 * Keeps the search query of the deep link the app was opened with, null when there was none.
 */
object DeepLinkTracker {
    @Volatile
    var query: String? = null
        private set

    fun setQuery(query: String?) {
        this.query = query
    }
}
