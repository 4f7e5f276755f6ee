// Stand-in for the player SDK's events (com.veltavo.videoplayer.common.events).
package com.veltavo.videoplayer.common.events

sealed class PlayerControlEvent {
    object Play : PlayerControlEvent()
    object Pause : PlayerControlEvent()
    object Forward : PlayerControlEvent()
    object Rewind : PlayerControlEvent()
    object SkipForward : PlayerControlEvent()
    object SelectAudio : PlayerControlEvent()
    object Fullscreen : PlayerControlEvent()
    object SubtitleOn : PlayerControlEvent()
    object SubtitleOff : PlayerControlEvent()
    object ClosedCaption : PlayerControlEvent()
    object PlayButton : PlayerControlEvent()
    object Scrub : PlayerControlEvent()
    object SkipIntro : PlayerControlEvent()
    object SkipRecap : PlayerControlEvent()
}

/** Playback reached the end; isAutoPlayNext tells whether the next item follows on its own. */
data class PlaybackCompletedEvent(val isAutoPlayNext: Boolean)
