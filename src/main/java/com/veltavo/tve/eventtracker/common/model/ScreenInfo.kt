package com.veltavo.tve.eventtracker.common.model

/**
 * The screen being tracked: its name and path, the current route, the previous screen and the
 * type of the last clicked element.
 */
data class ScreenInfo(
    val screenName: String? = null,
    val screenPath: String = "",
    val currentRoute: String = "",
    val lastScreenName: String? = null,
    val lastElementType: String? = null,
)
