/*
 * The player presenter's contract: event streams carry only the dataless PlayerViewState.Event,
 * while the labels, positions and fullscreen modes carry values. Commands set speed, move the
 * position, show or hide the controls and end with onDestroy.
 */
package com.veltavo.presenter

import com.veltavo.playerview.PlaybackConfig
import com.veltavo.videoplayer.common.ads.event.AdCallbackEvent
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.FullscreenMode
import io.reactivex.Observable

/**
 * What the player presenter offers: the view's click and state events, the labels it shows and
 * the playback commands it takes from the controls.
 */
interface DiscoveryPlayerPresenterContract {
    val playClickEvent: Observable<PlayerViewState.Event>
    val pauseClickEvent: Observable<PlayerViewState.Event>
    val rewindClickEvent: Observable<PlayerViewState.Event>
    /**
     * Nullable here, although the delegate's playbackConfig that backs it in
     * DiscoveryPlayerPresenter is not.
     */
    val viewAttributes: PlaybackConfig?
    val currentPositionObservable: Observable<Long>
    fun updateMetadata(newMetadata: MediaItem.Metadata)
    /**
     * In DiscoveryPlayerPresenter this emits for every player state, true only while buffering.
     */
    val loadingObservable: Observable<Boolean>
    val playbackCompletedEvent: Observable<PlayerViewState.Event>
    /**
     * updatePosition and seekTo both move playback, but DiscoveryPlayerPresenter sends them to
     * different delegate methods.
     */
    fun updatePosition(position: Long)
    fun play()
    val durationObservable: Observable<Long>
    fun pause()
    val forwardClickEvent: Observable<PlayerViewState.Event>
    val titleObservable: Observable<String>
    val seekStartEvent: Observable<PlayerViewState.Event>
    val seekEndEvent: Observable<PlayerViewState.Event>
    val bufferingStartEvent: Observable<PlayerViewState.Event>
    val bufferingEndEvent: Observable<PlayerViewState.Event>
    val fullscreenClickEvent: Observable<PlayerViewState.Event>
    val captionsClickEvent: Observable<PlayerViewState.Event>
    val settingsClickEvent: Observable<PlayerViewState.Event>
    fun setOrientation(orientation: Int)
    fun replay()
    val startEvent: Observable<PlayerViewState.Event>
    val replayClickEvent: Observable<PlayerViewState.Event>
    fun showControls()
    val subtitleObservable: Observable<String>
    val nextClickEvent: Observable<PlayerViewState.Event>
    val previousClickEvent: Observable<PlayerViewState.Event>
    val closeClickEvent: Observable<PlayerViewState.Event>
    fun hideControls()
    val descriptionObservable: Observable<String>
    val backClickEvent: Observable<PlayerViewState.Event>
    val imageUrlObservable: Observable<String>
    fun enterFullscreen()
    fun exitFullscreen()
    val castClickEvent: Observable<PlayerViewState.Event>
    val audioClickEvent: Observable<PlayerViewState.Event>
    val fullscreenModeObservable: Observable<FullscreenMode>
    fun retry()
    fun updatePositionLabel(position: String)
    /**
     * Exposed as a subject, so holders can both emit on it and subscribe to it.
     */
    val adCallbackSubject: io.reactivex.subjects.PublishSubject<AdCallbackEvent>
    val isPlaying: Boolean
    /**
     * setPlaybackSpeed changes the running rate, while updatePlaybackSpeed jumps by steps; in
     * DiscoveryPlayerPresenter the sign of the factor picks the direction of both.
     */
    fun setPlaybackSpeed(speedFactor: Int)
    val fullscreenModeChanges: Observable<FullscreenMode>
    val controlsShownEvent: Observable<PlayerViewState.Event>
    fun onDestroy()
    val bufferedPositionObservable: Observable<Long>
    fun updatePlaybackSpeed(speedFactor: Int)
    fun seekTo(position: Long)
    /**
     * In DiscoveryPlayerPresenter this pauses only at normal speed; at any other speed it returns
     * to normal play.
     */
    fun togglePlayPause()
    val labelObservable: Observable<String>
    val timeLabelObservable: Observable<String>
    val statusMessageObservable: Observable<String>
    val controlsHiddenEvent: Observable<PlayerViewState.Event>
}
