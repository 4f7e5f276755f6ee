/*
 * Each event stream filters one source of the wrapped player and maps the matches to the dataless
 * PresenterEvent.Value, so subscribers learn only that something happened. The sources are the
 * player state, media session keys, seek events and controller visibility.
 */
package com.veltavo.presenter

import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.videoplayer.common.core.PlaybackEvent
import com.veltavo.videoplayer.common.core.PlayerState
import com.veltavo.videoplayer.common.mediasession.MediaSessionEvent
import io.reactivex.Observable

/**
 * Turns the wrapped player's states, seeks, media keys and controller visibility into the
 * presenter's events, and reads the play position.
 */
class PlayerEventsCoordinator(private val exoPlayerWrapper: ExoPlayerWrapper) {

    val playEvent: Observable<PresenterEvent.Value> = exoPlayerWrapper.playerStateObservable
        .filter { it is PlayerState.Playing }
        .map { PresenterEvent.Value }

    val pauseEvent: Observable<PresenterEvent.Value> = exoPlayerWrapper.playerStateObservable
        .filter { it is PlayerState.Paused }
        .map { PresenterEvent.Value }

    /**
     * Fires on both Playing and Paused states and does not say which one it was.
     */
    val playPauseEvent: Observable<PresenterEvent.Value> = Observable.merge(playEvent, pauseEvent)

    /** The play/pause key of the remote. */
    val playPauseButtonEvent: Observable<PresenterEvent.Value> = exoPlayerWrapper.mediaSessionObservable
        .filter { it is MediaSessionEvent.Play || it is MediaSessionEvent.Pause }
        .map { PresenterEvent.Value }

    /**
     * The direction comes from the seek's positions: 60000 to 45000 ms is a skip back, while a
     * seek to the same position emits on neither stream.
     */
    val skipBackEvent: Observable<PresenterEvent.Value> = seeks { from, to -> to < from }

    val skipForwardEvent: Observable<PresenterEvent.Value> = seeks { from, to -> to > from }

    /**
     * The visibility flag is split: true goes to controlsShownEvent, false to controlsHiddenEvent.
     */
    val controlsShownEvent: Observable<PresenterEvent.Value> = exoPlayerWrapper.controllerVisibilityObservable
        .filter { it }
        .map { PresenterEvent.Value }

    val controlsHiddenEvent: Observable<PresenterEvent.Value> = exoPlayerWrapper.controllerVisibilityObservable
        .filter { !it }
        .map { PresenterEvent.Value }

    val playPositionMs: Long
        get() = exoPlayerWrapper.currentPositionMs()

    private fun seeks(direction: (Long, Long) -> Boolean): Observable<PresenterEvent.Value> =
        exoPlayerWrapper.playbackEventObservable
            .ofType(PlaybackEvent.Seeked::class.java)
            .filter { direction(it.seekEvent.fromPositionMs, it.seekEvent.toPositionMs) }
            .map { PresenterEvent.Value }
}
