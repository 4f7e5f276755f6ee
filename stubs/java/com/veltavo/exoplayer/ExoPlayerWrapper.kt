// Stand-in for the player SDK's ExoPlayer wrapper. It decodes nothing and uses no network: it takes
// a media item and plays it on a clock run by the main Looper (so Robolectric can advance it). The
// position moves while playing at the playback speed; pause, seek, stop and completion are
// reported through the same streams the real wrapper has.
package com.veltavo.exoplayer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.playerview.PlayerViewConfig
import com.veltavo.presenter.PlayerViewState
import com.veltavo.videoplayer.StatePublisher
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.PlaybackEvent
import com.veltavo.videoplayer.common.core.PlayerState
import com.veltavo.videoplayer.common.core.PlayerStatus
import com.veltavo.videoplayer.common.core.SeekEvent
import com.veltavo.videoplayer.common.mediasession.MediaSessionEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class ExoPlayerWrapper {
    private val handler = Handler(Looper.getMainLooper())
    private var item: MediaItem? = null
    private var positionMs = 0L
    private var playing = false
    private var speed = 1f
    private var lastTickAt = 0L
    var isMuted = false
        private set

    var playerView: DiscoveryMediaPlayerView? = null
        private set

    private val stateSubject = BehaviorSubject.createDefault<PlayerState>(PlayerState.Idle)
    private val statusSubject = PublishSubject.create<PlayerStatus>()
    private val speedSubject = BehaviorSubject.createDefault(1f)
    private val playbackEventSubject = PublishSubject.create<PlaybackEvent>()
    private val mediaSessionSubject = PublishSubject.create<MediaSessionEvent>()
    private val metadataSubject = BehaviorSubject.create<MediaItem.Metadata>()
    private val controllerVisibilitySubject = BehaviorSubject.createDefault(false)

    val playerStateObservable: Observable<PlayerState> = stateSubject.hide()
    val playerStatusObservable: Observable<PlayerStatus> = statusSubject.hide()
    val playbackSpeedObservable: Observable<Float> = speedSubject.hide()
    val playbackEventObservable: Observable<PlaybackEvent> = playbackEventSubject.hide()
    val mediaSessionObservable: Observable<MediaSessionEvent> = mediaSessionSubject.hide()
    val metadataObservable: Observable<MediaItem.Metadata> = metadataSubject.hide()
    val controllerVisibilityObservable: Observable<Boolean> = controllerVisibilitySubject.distinctUntilChanged()

    val playerViewState = StatePublisher<PlayerViewState>()
    val controlsViewState = StatePublisher<PlayerViewState>()
    val loadingViewState = StatePublisher<PlayerViewState>()
    val errorViewState = StatePublisher<PlayerViewState>()

    val currentItem: MediaItem?
        get() = item

    val playerState: PlayerState
        get() = if (playing) PlayerState.Playing else stateSubject.value ?: PlayerState.Idle

    val durationMs: Long
        get() = item?.durationMs ?: 0L

    /** Nothing is streamed, so the whole item counts as buffered. */
    val bufferedPositionMs: Long
        get() = durationMs

    val playbackSpeed: Float
        get() = speed

    private val tick = object : Runnable {
        override fun run() {
            advance()
            if (playing) handler.postDelayed(this, TICK_MS)
        }
    }

    fun loadMediaItem(mediaItem: MediaItem, shouldPlay: Boolean) {
        stopClock()
        item = mediaItem
        positionMs = mediaItem.startPositionMs.coerceIn(0L, mediaItem.durationMs)
        speed = 1f
        speedSubject.onNext(speed)
        metadataSubject.onNext(mediaItem.metadata)
        stateSubject.onNext(PlayerState.Buffering)
        stateSubject.onNext(PlayerState.Ready)
        playbackEventSubject.onNext(PlaybackEvent.Started(mediaItem))
        if (shouldPlay) resumePlayer()
    }

    fun resumePlayer() {
        if (item == null || playing) return
        if (positionMs >= durationMs) positionMs = 0L
        playing = true
        lastTickAt = SystemClock.uptimeMillis()
        stateSubject.onNext(PlayerState.Playing)
        handler.postDelayed(tick, TICK_MS)
    }

    fun pausePlayer() {
        if (!playing) return
        advance()
        stopClock()
        stateSubject.onNext(PlayerState.Paused)
    }

    /** Speed factor of the clock: 1 is normal play, 2 twice as fast, a negative one runs backwards. */
    fun setPlaybackSpeed(factor: Float) {
        if (playing) advance()
        speed = factor
        speedSubject.onNext(factor)
    }

    fun isPlaying(): Boolean = playing

    fun currentPositionMs(): Long {
        if (playing) advance()
        return positionMs
    }

    fun getPlayerPosition(ignorePositionFromCast: Boolean): Long = currentPositionMs()

    fun fastForwardPosition(speedFactor: Int): Long =
        (currentPositionMs() + speedFactor * SEEK_STEP_MS).coerceAtMost(durationMs)

    fun rewindPosition(speedFactor: Int): Long =
        (currentPositionMs() - speedFactor * SEEK_STEP_MS).coerceAtLeast(0L)

    fun seek(seekEvent: SeekEvent) {
        seekTo(seekEvent.toPositionMs)
        playbackEventSubject.onNext(PlaybackEvent.Seeked(seekEvent))
    }

    fun seekTo(position: Long) {
        if (item == null) return
        positionMs = position.coerceIn(0L, durationMs)
        lastTickAt = SystemClock.uptimeMillis()
        stateSubject.onNext(PlayerState.SeekCompleted)
        statusSubject.onNext(PlayerStatus(positionMs, durationMs, playing))
    }

    fun setMetadata(newMetadata: MediaItem.Metadata) {
        item = item?.copy(metadata = newMetadata)
        metadataSubject.onNext(newMetadata)
    }

    fun setMuted(muted: Boolean) {
        isMuted = muted
    }

    fun stop(reset: Boolean) {
        stopClock()
        if (reset) {
            item = null
            positionMs = 0L
        }
        stateSubject.onNext(PlayerState.Idle)
    }

    fun stopPlayback() = stop(false)

    fun releasePlayer() = stop(true)

    fun attachPlayerView(view: DiscoveryMediaPlayerView?) {
        playerView?.controllerVisibilityListener = null
        playerView?.mediaSessionListener = null
        playerView = view
        view?.controllerVisibilityListener = { visible -> controllerVisibilitySubject.onNext(visible) }
        view?.mediaSessionListener = { event -> mediaSessionSubject.onNext(event) }
    }

    fun applyPlayerViewConfig(config: PlayerViewConfig) {
        playerView?.setControllerShowTimeoutMs(config.controllerShowTimeoutMs)
    }

    fun saveState(superState: Parcelable?): Parcelable? = Bundle().apply {
        putParcelable(KEY_SUPER, superState)
        putLong(KEY_POSITION, positionMs)
    }

    fun restoreState(restoredState: Parcelable?): Parcelable? {
        val bundle = restoredState as? Bundle ?: return restoredState
        if (bundle.containsKey(KEY_POSITION)) seekTo(bundle.getLong(KEY_POSITION))
        return bundle.getParcelable(KEY_SUPER)
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> pausePlayer()
                Lifecycle.Event.ON_DESTROY -> releasePlayer()
                else -> Unit
            }
        })
    }

    private fun advance() {
        val now = SystemClock.uptimeMillis()
        val duration = durationMs
        positionMs = (positionMs + ((now - lastTickAt) * speed).toLong()).coerceIn(0L, duration)
        lastTickAt = now
        statusSubject.onNext(PlayerStatus(positionMs, duration, playing))
        if (speed > 0f && positionMs >= duration) {
            stopClock()
            stateSubject.onNext(PlayerState.Ended)
            playbackEventSubject.onNext(PlaybackEvent.Completed)
        } else if (speed < 0f && positionMs == 0L) {
            setPlaybackSpeed(1f)
        }
    }

    private fun stopClock() {
        playing = false
        handler.removeCallbacks(tick)
    }

    companion object {
        const val TICK_MS = 250L
        const val SEEK_STEP_MS = 10_000L
        private const val KEY_SUPER = "super"
        private const val KEY_POSITION = "position"
    }
}
