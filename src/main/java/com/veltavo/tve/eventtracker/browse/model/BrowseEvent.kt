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
) : BrowsePayload {
    /**
     * The names the app's screens give the fields: screenReferenceID and pageName are
     * [screenName], loadTime and loadCore [contentLoadTime], paintTime and startTime
     * [screenPaintTime].
     */
    companion object {
        @Suppress("LongParameterList")
        operator fun invoke(
            screenName: String? = null,
            screenReferenceID: String? = null,
            pageName: String? = null,
            contentLoadTime: Long? = null,
            loadTime: Long? = null,
            loadCore: Long? = null,
            screenPaintTime: Long? = null,
            paintTime: Long? = null,
            startTime: Long? = null,
        ) = BrowseEvent(
            screenName = screenName ?: screenReferenceID ?: pageName.orEmpty(),
            contentLoadTime = contentLoadTime ?: loadTime ?: loadCore ?: 0,
            screenPaintTime = screenPaintTime ?: paintTime ?: startTime ?: 0,
        )
    }
}
