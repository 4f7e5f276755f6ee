// Stand-in for the player SDK's core types (com.veltavo.videoplayer.common.core): plain values
// and the small contracts the app's player classes implement. No decoding, no network.
package com.veltavo.videoplayer.common.core

import io.reactivex.Observable
import com.veltavo.videoplayer.common.contentmodel.MediaItem

sealed class PlayerState {
    object Idle : PlayerState()
    object Buffering : PlayerState()
    object Ready : PlayerState()
    object Playing : PlayerState()
    object Paused : PlayerState()
    object SeekCompleted : PlayerState()
    object Ended : PlayerState()
    data class Error(val throwable: Throwable?, val shouldBeReported: Boolean = true) : PlayerState()

    companion object {
        /** [Buffering] under its constant-style name. */
        val BUFFERING: PlayerState get() = Buffering
    }
}

/** A snapshot of the clock: where playback is, how long the item is, and whether it runs. */
data class PlayerStatus(val positionMs: Long, val durationMs: Long, val isPlaying: Boolean)

sealed class PlaybackEvent {
    data class Started(val item: MediaItem) : PlaybackEvent()
    data class Seeked(val seekEvent: SeekEvent) : PlaybackEvent()
    object Completed : PlaybackEvent()
}

enum class PlaybackType { USER, AUTO, END_CARD }

enum class PlaybackInitiator { USER, AUTO }

enum class SeekInitiator { USER, PLAYER }

enum class SeekSource { USER, PLAYER }

data class SeekEvent(val fromPositionMs: Long, val toPositionMs: Long, val source: SeekSource)

data class SelectionState<T>(val value: T)

enum class FullscreenMode { NORMAL, FULLSCREEN }

data class FullscreenEvent(val mode: FullscreenMode)

data class PlayerStateCallback(val state: PlayerState)

sealed class VideoStreamType(val isLive: Boolean) {
    object Vod : VideoStreamType(false)
    object Live : VideoStreamType(true)
    object StartOverLive : VideoStreamType(true)
    object StartOverOnNow : VideoStreamType(true)
}

sealed class ContentType {
    object VodContentType : ContentType()
    object LiveContentType : ContentType()
}

sealed class MediaMetaData {
    data class Stream(val url: String?) : MediaMetaData()
}

interface PlaybackController {
    fun play()
    fun pause()
    fun seekTo(position: Long)
}

interface PlayerStateProvider {
    val playerStateObservable: Observable<PlayerState>
    val isReadyObservable: Observable<Boolean>
    val playerState: PlayerState
}

interface PlaylistController {
    val hasNextItem: Boolean
    val hasPreviousItem: Boolean
    val currentItem: MediaItem?
    val itemCount: Int
    val currentIndex: Int
    fun addVideoItems(videoItems: List<MediaItem>, pos: Int)
    fun addVideoItem(videoItem: MediaItem, pos: Int)
    fun getItemAt(position: Int): MediaItem?
    fun setRepeatEnabled(enabled: Boolean)
    fun playNext(initiator: PlaybackInitiator, playbackType: PlaybackType)
}
