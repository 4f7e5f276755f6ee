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
) {
    /** The tracked screen's path. */
    val path: String get() = screenPath

    /** The type of the last clicked element. */
    val clickedElement: String? get() = lastElementType

    @JvmName("screenNameOf")
    fun getScreenName(): String? = screenName
}
