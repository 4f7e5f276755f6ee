package com.veltavo.luna.domain.models

import com.veltavo.luna.data.models.Video
import com.veltavo.videoplayer.common.core.PlaybackType

/**
 * Holds information about the next video.
 *
 * @property video The video object
 * @property playbackType The type of playback
 */
data class NextVideo(
    var video: Video? = null,
    var playbackType: PlaybackType = PlaybackType.USER
)
