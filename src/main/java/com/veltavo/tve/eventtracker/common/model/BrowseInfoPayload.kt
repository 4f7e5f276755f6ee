package com.veltavo.tve.eventtracker.common.model

/**
 * Browse details kept for a screen path: the show it belongs to and its name.
 */
data class BrowseInfoPayload(
    val screenPath: String,
    val showId: String? = null,
    val name: String? = null,
)
