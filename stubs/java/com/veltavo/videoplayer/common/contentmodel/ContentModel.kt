// Stand-in for the player SDK's content model (com.veltavo.videoplayer.common.contentmodel).
package com.veltavo.videoplayer.common.contentmodel

import com.veltavo.videoplayer.common.core.ContentType
import com.veltavo.videoplayer.common.core.PlaybackType
import com.veltavo.videoplayer.common.core.VideoStreamType

/** One item to play: its id, stream url, length in ms (the stand-in plays on a clock) and metadata. */
data class MediaItem(
    val id: String,
    val streamUrl: String? = null,
    val durationMs: Long = 0L,
    val startPositionMs: Long = 0L,
    val metadata: Metadata = Metadata(),
) {
    /** Metadata of an item under its other name; every [Metadata] is one. */
    abstract class MetaData

    data class Metadata(
        val title: String = "",
        val subTitle: String = "",
        val videoStreamType: VideoStreamType = VideoStreamType.Vod,
        val extras: Map<String, Any?> = emptyMap(),
        val playbackType: PlaybackType = PlaybackType.USER,
    ) : MetaData()
}

/** The playlist entry handed on when a new item starts. */
data class PlaylistItem(val contentId: String?, val metadata: MediaItem.Metadata?)

sealed class ContentMetadata {
    data class VideoMetadata(
        val title: String,
        val subtitle: String,
        val contentType: ContentType,
        val imageUrl: String = "",
        val customParameters: MutableMap<String, Any?> = mutableMapOf(),
    ) : ContentMetadata()
}
