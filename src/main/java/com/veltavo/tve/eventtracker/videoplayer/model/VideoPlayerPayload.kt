package com.veltavo.tve.eventtracker.videoplayer.model

/**
 * A player action on a video.
 */
data class VideoPlayerPayload(
    val action: String,
    val videoId: String? = null,
    val position: Long? = null,
)
