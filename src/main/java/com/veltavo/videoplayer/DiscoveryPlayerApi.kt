/*
 * Wraps an ExoPlayerWrapper with a started flag and a remembered start position, and converts each
 * time reading to content time through PlayerTimeConversion when asked. start records the current
 * position. stop clears only the flag, reset and release also zero the start position, and restart
 * reads the position again.
 */
package com.veltavo.videoplayer

import com.veltavo.ads.ssai.PlayerTimeConversion
import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.videoplayer.common.core.PlayerState
import com.veltavo.videoplayer.common.core.SeekEvent
import com.veltavo.videoplayer.common.core.SeekInitiator
import com.veltavo.videoplayer.common.core.SeekSource

/**
 * The player's public API: positions and duration in stream or content time, seeking, the
 * playback rate, and the start/stop of the API session. The start position is the position at
 * the last start.
 */
class DiscoveryPlayerApi(
    private val exoPlayerWrapper: ExoPlayerWrapper,
    private val playerTimeConversion: PlayerTimeConversion,
) {
    var startPosition: Long = 0L
        private set

    var isStarted: Boolean = false
        private set

    val playerState: PlayerState
        get() = exoPlayerWrapper.playerState

    fun getPosition(inContentTime: Boolean): Long = exoPlayerWrapper.currentPositionMs().inTime(inContentTime)

    fun getBufferedPosition(inContentTime: Boolean): Long = exoPlayerWrapper.bufferedPositionMs.inTime(inContentTime)

    fun getDuration(inContentTime: Boolean): Long = exoPlayerWrapper.durationMs.inTime(inContentTime)

    fun seek(position: Long, seekInitiator: SeekInitiator) {
        // Only a USER initiator counts as a user seek; any other initiator is reported as a player
        // seek.
        val source = if (seekInitiator == SeekInitiator.USER) SeekSource.USER else SeekSource.PLAYER
        // The current position is read before the seek, so the event carries both where playback
        // was and where it goes.
        exoPlayerWrapper.seek(SeekEvent(exoPlayerWrapper.currentPositionMs(), position, source))
    }

    fun setPlaybackRate(value: Float) = exoPlayerWrapper.setPlaybackSpeed(value)

    fun start() {
        isStarted = true
        startPosition = exoPlayerWrapper.currentPositionMs()
    }

    fun stop() {
        isStarted = false
    }

    fun restart() {
        stop()
        start()
    }

    fun reset() {
        stop()
        startPosition = 0L
    }

    fun release() {
        reset()
    }

    /**
     * With inContentTime false, 5000 comes back as 5000; with true, the result is whatever
     * toContentTime(5000) returns.
     */
    private fun Long.inTime(inContentTime: Boolean): Long =
        if (inContentTime) playerTimeConversion.toContentTime(this) else this
}
