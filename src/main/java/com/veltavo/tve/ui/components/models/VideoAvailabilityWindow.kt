/*
 * Holds the optional start and end dates bounding when a video is playable.
 */
package com.veltavo.tve.ui.components.models

import java.util.Date

data class VideoAvailabilityWindow(
    val playableStart: Date?,
    val playableEnd: Date?,
)
