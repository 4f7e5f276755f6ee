/*
 * Every click goes onto one shared click stream, and each per-button event is a filtered view of
 * it; the state events are filtered views of the wrapper's player state stream. Playback speed is
 * held by the wrapper, and play() puts it back to 1, which togglePlayPause relies on to tell
 * normal play from fast-forward or rewind. Three internal publishers carry values the view pushes
 * in, namely position labels, status messages and fullscreen requests, and each is merged into or
 * exposed as one output stream.
 */
package com.veltavo.presenter

import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.playerview.PlaybackConfig
import com.veltavo.videoplayer.EventPublisher
import com.veltavo.videoplayer.common.ads.event.AdCallbackEvent
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.FullscreenMode
import com.veltavo.videoplayer.common.core.PlayerState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The player presenter: view clicks come in through [onClick], commands go to the wrapped player,
 * and labels, positions and control events come from the delegate. Fast-forward and rewind run the
 * clock at a speed factor (negative for rewind) until play is pressed again.
 */
class DiscoveryPlayerPresenter(
    private val exoPlayerWrapper: ExoPlayerWrapper,
    private val delegate: PresenterDelegate,
) : DiscoveryPlayerPresenterContract {

    /**
     * Only PLAY, PAUSE and REPLAY also act on the player in onClick; every other click is only
     * published for subscribers.
     */
    enum class Click { PLAY, PAUSE, REWIND, FORWARD, FULLSCREEN, CAPTIONS, SETTINGS, REPLAY, NEXT, PREVIOUS, CLOSE, BACK, CAST, AUDIO }

    /**
     * clicks backs every *ClickEvent stream, positionLabels joins timeLabelObservable,
     * statusMessages carries retry's notice, and fullscreenModes joins fullscreenModeChanges.
     */
    private val clicks = EventPublisher<Click>()
    private val positionLabels = EventPublisher<String>()
    private val statusMessages = EventPublisher<String>()
    private val fullscreenModes = EventPublisher<FullscreenMode>()

    fun onClick(click: Click) {
        // The click is published before the matching player command runs.
        clicks.publish(click)
        when (click) {
            Click.PLAY -> play()
            Click.PAUSE -> pause()
            Click.REPLAY -> replay()
            else -> Unit
        }
    }

    /**
     * Keeps the clicks equal to the given button and turns each into the dataless Event.
     */
    private fun clicked(click: Click): Observable<PlayerViewState.Event> =
        clicks.observe().filter { it == click }.map { PlayerViewState.Event }

    /**
     * Keeps the player states that match the predicate and turns each into the dataless Event.
     */
    private fun state(predicate: (PlayerState) -> Boolean): Observable<PlayerViewState.Event> =
        exoPlayerWrapper.playerStateObservable.filter(predicate).map { PlayerViewState.Event }

    override val playClickEvent = clicked(Click.PLAY)
    override val pauseClickEvent = clicked(Click.PAUSE)
    override val rewindClickEvent = clicked(Click.REWIND)
    override val forwardClickEvent = clicked(Click.FORWARD)
    override val fullscreenClickEvent = clicked(Click.FULLSCREEN)
    override val captionsClickEvent = clicked(Click.CAPTIONS)
    override val settingsClickEvent = clicked(Click.SETTINGS)
    override val replayClickEvent = clicked(Click.REPLAY)
    override val nextClickEvent = clicked(Click.NEXT)
    override val previousClickEvent = clicked(Click.PREVIOUS)
    override val closeClickEvent = clicked(Click.CLOSE)
    override val backClickEvent = clicked(Click.BACK)
    override val castClickEvent = clicked(Click.CAST)
    override val audioClickEvent = clicked(Click.AUDIO)

    /**
     * startEvent and bufferingEndEvent both match Ready, so each Ready state, including one that
     * ends buffering, emits on both.
     */
    override val startEvent = state { it is PlayerState.Ready }
    override val playbackCompletedEvent = state { it is PlayerState.Ended }
    override val bufferingStartEvent = state { it is PlayerState.Buffering }
    override val bufferingEndEvent = state { it is PlayerState.Ready }
    /**
     * Seek start and seek end come from different sources: start from the delegate's skip events,
     * end from the wrapper's SeekCompleted state.
     */
    override val seekStartEvent: Observable<PlayerViewState.Event> =
        Observable.merge(delegate.skipBackEvent, delegate.skipForwardEvent).map { PlayerViewState.Event }
    override val seekEndEvent = state { it is PlayerState.SeekCompleted }
    override val controlsShownEvent: Observable<PlayerViewState.Event> = delegate.controlsShownEvent.map { PlayerViewState.Event }
    override val controlsHiddenEvent: Observable<PlayerViewState.Event> = delegate.controlsHiddenEvent.map { PlayerViewState.Event }
    /**
     * Unlike the event streams this one filters nothing: it emits true for Buffering and false for
     * every other state.
     */
    override val loadingObservable: Observable<Boolean> = exoPlayerWrapper.playerStateObservable.map { it is PlayerState.Buffering }

    override val titleObservable: Observable<String> = delegate.titleObservable
    override val subtitleObservable: Observable<String> = delegate.subtitleObservable
    override val labelObservable: Observable<String> = delegate.metadataObservable
    /**
     * The description and image URL come from the metadata extras; a missing or non-String value
     * becomes an empty string.
     */
    override val descriptionObservable: Observable<String> = exoPlayerWrapper.metadataObservable
        .map { it.extras["DESCRIPTION"] as? String ?: "" }
    override val imageUrlObservable: Observable<String> = exoPlayerWrapper.metadataObservable
        .map { it.extras["IMAGE_URL"] as? String ?: "" }
    /**
     * The delegate's formatted position and labels pushed through updatePositionLabel share one
     * stream, so the latest of either is what subscribers see.
     */
    override val timeLabelObservable: Observable<String> = Observable.merge(delegate.playPositionObservable, positionLabels.observe())
    override val statusMessageObservable: Observable<String> = statusMessages.observe()
    override val currentPositionObservable: Observable<Long> = delegate.playPositionMsObservable
    override val durationObservable: Observable<Long> = delegate.durationMsObservable
    override val bufferedPositionObservable: Observable<Long> = delegate.bufferedPositionMsObservable
    override val fullscreenModeObservable: Observable<FullscreenMode> = delegate.fullscreenModeObservable
    /**
     * Merges the delegate's fullscreen button clicks with the modes requested through
     * enterFullscreen and exitFullscreen.
     */
    override val fullscreenModeChanges: Observable<FullscreenMode> =
        Observable.merge(delegate.fullscreenButtonClickObservable, fullscreenModes.observe())

    override val viewAttributes: PlaybackConfig?
        get() = delegate.playbackConfig

    override val adCallbackSubject: PublishSubject<AdCallbackEvent> = PublishSubject.create()

    override val isPlaying: Boolean
        get() = delegate.isPlaying()

    override fun play() {
        // Putting the speed back to 1 first ends any fast-forward or rewind that setPlaybackSpeed
        // started.
        exoPlayerWrapper.setPlaybackSpeed(1f)
        exoPlayerWrapper.resumePlayer()
    }

    override fun pause() = exoPlayerWrapper.pausePlayer()

    /**
     * Pauses only when playing at normal speed; while fast-forwarding at 4f it calls play(), which
     * returns to 1x instead of pausing.
     */
    override fun togglePlayPause() = if (isPlaying && exoPlayerWrapper.playbackSpeed == 1f) pause() else play()

    override fun replay() {
        // The seek to the start goes through the delegate, then play() resumes at normal speed.
        delegate.seekTo(0L)
        play()
    }

    /** Runs the clock at [speedFactor] times normal speed; a negative factor rewinds. */
    override fun setPlaybackSpeed(speedFactor: Int) {
        exoPlayerWrapper.setPlaybackSpeed(speedFactor.toFloat())
        // Resuming makes a paused player start moving at the new speed, e.g. a factor of -2 sets
        // speed -2f and runs.
        exoPlayerWrapper.resumePlayer()
    }

    /** Jumps by [speedFactor] seek steps: forward when positive, back when negative. */
    override fun updatePlaybackSpeed(speedFactor: Int) =
        if (speedFactor >= 0) delegate.fastForwardBy(speedFactor) else delegate.rewindBy(-speedFactor)

    /**
     * seekTo and updatePosition move the position through two different delegate methods, seekTo
     * and seekToPosition.
     */
    override fun seekTo(position: Long) = delegate.seekTo(position)

    override fun updatePosition(position: Long) = delegate.seekToPosition(position)

    override fun updatePositionLabel(position: String) = positionLabels.publish(position)

    override fun updateMetadata(newMetadata: MediaItem.Metadata) = delegate.setMetadata(newMetadata)

    override fun showControls() = delegate.showControllerView()

    override fun hideControls() = delegate.hideControllerView()

    override fun setOrientation(orientation: Int) = delegate.setOrientation(orientation)

    /**
     * Both fullscreen calls only publish a mode on fullscreenModeChanges; they do not call the
     * delegate.
     */
    override fun enterFullscreen() = fullscreenModes.publish(FullscreenMode.FULLSCREEN)

    override fun exitFullscreen() = fullscreenModes.publish(FullscreenMode.NORMAL)

    override fun retry() {
        // Reloads the current item from where it stopped, e.g. a failure at 42000 ms reloads it
        // with startPositionMs 42000; with no current item a status message is published instead.
        val item = exoPlayerWrapper.currentItem
        if (item == null) {
            statusMessages.publish("Nothing to retry")
        } else {
            exoPlayerWrapper.loadMediaItem(item.copy(startPositionMs = exoPlayerWrapper.currentPositionMs()), true)
        }
    }

    override fun onDestroy() {
        // The delegate is destroyed before the wrapped player is released.
        delegate.onDestroy()
        exoPlayerWrapper.releasePlayer()
    }
}
