// Stand-in for the player SDK's playback data providers: a provider turns an item into a playable one.
package com.veltavo.videoplayer.common.providers

import com.veltavo.videoplayer.common.contentmodel.MediaItem
import io.reactivex.Single

sealed class PlaybackDataEvent {
    data class Resolved(val item: MediaItem) : PlaybackDataEvent()
    data class Failed(val item: MediaItem?, val throwable: Throwable) : PlaybackDataEvent()
}

interface PlaybackDataProvider {
    fun resolve(mediaItem: MediaItem): Single<MediaItem>
}
