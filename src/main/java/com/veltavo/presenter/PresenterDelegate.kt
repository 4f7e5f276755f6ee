/*
 * The player presenter's delegate exposes control, label and live state streams, both as formatted
 * text and as millisecond values, plus commands on the controller view, seeking and speed.
 * DiscoveryPlayerPresenter reads most streams straight through and forwards its commands here.
 */
package com.veltavo.presenter

import com.veltavo.playerview.PlaybackConfig
import com.veltavo.videoplayer.common.ads.event.InteractiveAdCallbackEvent
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.FullscreenMode
import io.reactivex.Observable

/**
 * The player presenter's work on the wrapped player: which controls to enable, the labels and
 * positions to show, and the seek, fast-forward and rewind commands.
 */
interface PresenterDelegate {
    /**
     * Non-null here, yet the presenter exposes it as a nullable viewAttributes.
     */
    val playbackConfig: PlaybackConfig
    val showControlsEvent: Observable<PresenterEvent.Value>
    val hideControlsEvent: Observable<PresenterEvent.Value>
    val playPauseEvent: Observable<PresenterEvent.Value>
    val pauseEvent: Observable<PresenterEvent.Value>
    val playEvent: Observable<PresenterEvent.Value>
    val rwdEnableEvent: Observable<PresenterEvent.Value>
    val rwdDisableEvent: Observable<PresenterEvent.Value>
    val ffwdEnableEvent: Observable<PresenterEvent.Value>
    val ffwdDisableEvent: Observable<PresenterEvent.Value>
    val enablePlayerUISetupForVOD: Observable<PresenterEvent.Value>
    val enablePlayerUISetupForStartoverLive: Observable<PresenterEvent.Value>
    val enablePlayerUISetupForSimulcastLive: Observable<PresenterEvent.Value>
    val showLiveLabelEvent: Observable<PresenterEvent.Value>
    val showOnNowLabelEvent: Observable<PresenterEvent.Value>
    val showLiveRewoundEvent: Observable<PresenterEvent.Value>
    val showOnNowRewoundEvent: Observable<PresenterEvent.Value>
    val hidePlayPauseOnSimulcastEvent: Observable<PresenterEvent.Value>
    /**
     * The String streams carry formatted labels and the *Ms streams raw milliseconds; the
     * presenter feeds playPositionObservable into its time label and playPositionMsObservable into
     * its current position.
     */
    val durationObservable: Observable<String>
    val playPositionObservable: Observable<String>
    val liveOffsetObservable: Observable<String>
    val titleObservable: Observable<String>
    val subtitleObservable: Observable<String>
    val metadataObservable: Observable<String>
    val durationMsObservable: Observable<Long>
    val playPositionMsObservable: Observable<Long>
    val bufferedPositionMsObservable: Observable<Long>
    val interactiveAdCallbacks: io.reactivex.subjects.PublishSubject<InteractiveAdCallbackEvent>
    /**
     * Both skip streams are merged into the presenter's seekStartEvent.
     */
    val skipBackEvent: Observable<PresenterEvent.Value>
    val skipForwardEvent: Observable<PresenterEvent.Value>
    val playPauseEventsCoordinator: Observable<PresenterEvent.Value>
    val controlsShownEvent: Observable<PresenterEvent.Value>
    val controlsHiddenEvent: Observable<PresenterEvent.Value>
    val fullscreenModeObservable: Observable<FullscreenMode>
    /**
     * The presenter merges button clicks into fullscreenModeChanges and passes
     * fullscreenModeObservable through unchanged.
     */
    val fullscreenButtonClickObservable: Observable<FullscreenMode>
    val adMarkerPosObservable: Observable<String>
    val hidePlayPauseForInteractiveAdsObservable: Observable<Boolean>
    fun setMetadata(newMetadata: MediaItem.Metadata)
    /**
     * The presenter's updatePosition calls this, while its seekTo and replay call seekTo.
     */
    fun seekToPosition(position: Long)
    fun stopPlayback()
    fun showControlsHideOnTouch()
    fun hideControllerTouch()
    fun setOrientation(orientation: Int)
    fun restoreControlsTimeout()
    fun disableControlsTimeout()
    fun hideControllerView()
    /**
     * The presenter's showControls and hideControls forward to showControllerView and
     * hideControllerView.
     */
    fun showControllerView()
    fun setupCast()
    fun setAdMarkerPosition(position: String)
    /**
     * Backs the presenter's isPlaying and its togglePlayPause decision.
     */
    fun isPlaying(): Boolean
    /**
     * Both take a positive step count; the presenter negates a negative factor before calling
     * rewindBy, so -3 becomes rewindBy(3).
     */
    fun fastForwardBy(speedFactor: Int)
    fun rewindBy(speedFactor: Int)
    /**
     * The presenter calls this before it releases the wrapped player.
     */
    fun onDestroy()
    fun seekTo(position: Long)
    fun resetHdmiMode()
}
