package com.veltavo.tve.eventtracker.browse.model

/**
 * A view of a screen with the time its content took to load and to paint; the path is the page
 * route when the screen is a page.
 */
data class BrowseEvent(
    override val screenName: String,
    val contentLoadTime: Long = 0,
    val screenPaintTime: Long = 0,
    override val screenPath: String? = null,
) : BrowsePayload
