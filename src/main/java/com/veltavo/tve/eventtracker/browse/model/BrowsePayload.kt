package com.veltavo.tve.eventtracker.browse.model

/**
 * A screen view as the tracker receives it.
 */
interface BrowsePayload {
    val screenName: String
    val screenPath: String?
}
