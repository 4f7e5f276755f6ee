/*
 * Turns an ExoPlayerWrapper and a PlayerEventsCoordinator into the Rx streams and commands that a
 * player presenter uses. Most streams are lazy and come from three sources. A one-second ticker
 * runs while the controller is visible and samples duration, position and buffer. The metadata
 * stream supplies title, season/episode text and the video stream type. seekToPosition publishes
 * seek targets. Stream type decides which UI-setup and label events fire, and play position
 * checked against dead bands at the start and end turns rewind and fast forward on or off.
 * Commands go to the wrapper's player view, the Koin-injected PlayerViewController and CastHelper,
 * or the HDMI mode switcher.
 */
package com.veltavo.presenter

import android.app.Activity
import com.veltavo.ads.ssai.PlayerTimeConversion
import com.veltavo.common.datetime.TimeFormatter
import com.veltavo.di.DiscoveryKoinComponent
import com.veltavo.di.KoinProvider
import com.veltavo.di.Qualifiers
import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.playerview.CastHelper
import com.veltavo.playerview.PlaybackConfig
import com.veltavo.playerview.PlayerViewController
import com.veltavo.utils.DeviceUtils
import com.veltavo.utils.ResourcesWrapper
import com.veltavo.utils.hdmi.mode.HdmiModeRequest
import com.veltavo.utils.hdmi.mode.HdmiModeSwitcher
import com.veltavo.utils.listOfAllNotNull
import com.veltavo.utils.log.Logger
import com.veltavo.videoplayer.EventPublisher
import com.veltavo.videoplayer.R
import com.veltavo.videoplayer.common.ads.event.InteractiveAdCallbackEvent
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.FullscreenMode
import com.veltavo.videoplayer.common.core.SeekEvent
import com.veltavo.videoplayer.common.core.SeekSource
import com.veltavo.videoplayer.common.core.VideoStreamType
import org.koin.core.Koin
import org.koin.core.get
import org.koin.core.inject
import org.koin.core.parameter.parametersOf
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * castHelper and playerViewController are not built here; Koin's inject resolves them from
 * koinInstance on first access, so that container must be able to build them from the given
 * parameters.
 */
class DiscoveryPlayerPresenterDelegate(
    private val exoPlayerWrapper: ExoPlayerWrapper,
    private val playerEventsCoordinator: PlayerEventsCoordinator,
    private val playerTimeConversionUtil: PlayerTimeConversion,
    private val resourcesWrapper: ResourcesWrapper,
    private val hdmiModeSwitcher: HdmiModeSwitcher,
    override val koinInstance: Koin = KoinProvider.provideKoin(),
) : DiscoveryKoinComponent, PresenterDelegate {

    init {
        Logger.d("Creating DiscoveryPlayerPresenterDelegate - $this")
    }

    /**
     * Supplies deadBandMs, controllerShowTimeoutMs and hidePlayPauseOnLive; it is
     * default-constructed on first use.
     */
    override val playbackConfig: PlaybackConfig by lazy { PlaybackConfig() }

    override val showControlsEvent: Observable<PresenterEvent.Value> by lazy {
        exoPlayerWrapper.controllerVisibilityObservable
            .filter { isVisible -> isVisible }
            .map { PresenterEvent.Value }
    }

    override val hideControlsEvent: Observable<PresenterEvent.Value> by lazy {
        exoPlayerWrapper.controllerVisibilityObservable
            .filter { isVisible -> !isVisible }
            .map { PresenterEvent.Value }
    }

    /**
     * Unlike the lazy streams, these three are read from playerEventsCoordinator during
     * construction.
     */
    override val playPauseEvent: Observable<PresenterEvent.Value> = playerEventsCoordinator.playPauseEvent
    override val pauseEvent: Observable<PresenterEvent.Value> = playerEventsCoordinator.pauseEvent
    override val playEvent: Observable<PresenterEvent.Value> = playerEventsCoordinator.playEvent

    /**
     * Rewind is enabled only when the position is strictly past deadBandMs; with deadBandMs 5000,
     * position 5000 disables it and 5001 enables it. An event fires for every matching position,
     * not only on a change.
     */
    override val rwdEnableEvent: Observable<PresenterEvent.Value> by lazy {
        playPositionEvents(::isAfterInitialDeadBand)
    }

    override val rwdDisableEvent: Observable<PresenterEvent.Value> by lazy {
        playPositionEvents(::isWithinInitialDeadBand)
    }

    /**
     * With duration 60000 and deadBandMs 5000, position 55000 still enables fast forward and 55001
     * disables it, because isWithinFinalDeadBand uses a strict greater-than.
     */
    override val ffwdEnableEvent: Observable<PresenterEvent.Value> by lazy {
        playPositionEvents(::isBeforeFinalDeadBand)
    }

    override val ffwdDisableEvent: Observable<PresenterEvent.Value> by lazy {
        playPositionEvents(::isWithinFinalDeadBand)
    }

    /**
     * Fires once for each metadata emission whose stream type is Vod; playPositionEvents uses it
     * to start VOD position tracking.
     */
    override val enablePlayerUISetupForVOD: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { it == VideoStreamType.Vod }
            .map { PresenterEvent.Value }
    }

    /**
     * Both start-over variants share the same UI setup.
     */
    override val enablePlayerUISetupForStartoverLive: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { it == VideoStreamType.StartOverLive || it == VideoStreamType.StartOverOnNow }
            .map { PresenterEvent.Value }
    }

    override val enablePlayerUISetupForSimulcastLive: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { it == VideoStreamType.Live }
            .map { PresenterEvent.Value }
    }

    /**
     * Because the filter comes before switchMap, later non-matching metadata is dropped and does
     * not cancel position tracking that an earlier Live or StartOverLive item started.
     */
    override val showLiveLabelEvent: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { videoStreamType -> videoStreamType.shouldShowLiveLabel() }
            .toWithinFinalDeadBandEvents()
    }

    override val showOnNowLabelEvent: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { videoStreamType -> videoStreamType is VideoStreamType.StartOverOnNow }
            .toWithinFinalDeadBandEvents()
    }

    /**
     * The "rewound" labels are the inverse of the live labels: they fire while the position is
     * before the final dead band.
     */
    override val showLiveRewoundEvent: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { videoStreamType -> videoStreamType is VideoStreamType.StartOverLive }
            .toBeforeFinalDeadBandEvents()
    }

    override val showOnNowRewoundEvent: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { videoStreamType -> videoStreamType is VideoStreamType.StartOverOnNow }
            .toBeforeFinalDeadBandEvents()
    }

    /**
     * hidePlayPauseOnLive is read at each emission, so a change to playbackConfig applies to the
     * next Live metadata.
     */
    override val hidePlayPauseOnSimulcastEvent: Observable<PresenterEvent.Value> by lazy {
        videoStreamTypeObserver
            .filter { it is VideoStreamType.Live && playbackConfig.hidePlayPauseOnLive }
            .map { PresenterEvent.Value }
    }

    /**
     * Shown duration leaves out total ad time and never goes below zero; 600000 with 90000 of ads
     * gives 510000, and ads longer than the duration give 0.
     */
    override val durationObservable: Observable<String> by lazy {
        durationMsObservable
            .map { durationInStreamTime ->
                max(0L, durationInStreamTime - playerTimeConversionUtil.totalAdsDurationMs).toTimeString()
            }
    }

    override val playPositionObservable: Observable<String> by lazy {
        playPositionMsObservable
            .map { positionInContentTime -> positionInContentTime.toTimeString() }
    }

    /**
     * The emitted position is ignored; each emission reads the current position and duration
     * again, so 50000 against a 60000 duration formats -10000.
     */
    override val liveOffsetObservable: Observable<String> by lazy {
        liveStreamPositionObservable
            .map {
                (playerEventsCoordinator.playPositionMs - exoPlayerWrapper.durationMs).toTimeString()
            }
    }

    override val titleObservable: Observable<String> = exoPlayerWrapper.metadataObservable
        .map { it.title }
    override val subtitleObservable: Observable<String> = exoPlayerWrapper.metadataObservable
        .map { it.subTitle }
    /**
     * Yields the formatted season/episode string when listOfAllNotNull returns a list, otherwise
     * an empty string; a non-null extra that is not an Int throws ClassCastException from the
     * cast.
     */
    override val metadataObservable: Observable<String> = exoPlayerWrapper.metadataObservable
        .map {
            listOfAllNotNull(
                it.extras["SEASON_NUMBER"] as Int?,
                it.extras["EPISODE_NUMBER"] as Int?
            )?.let { (season, episode) ->
                resourcesWrapper.getString(
                    R.string.season_episode,
                    season,
                    episode
                )
            }.orEmpty()
        }

    /**
     * Sampled only while the ticker runs, that is, while controls are visible.
     */
    override val durationMsObservable: Observable<Long> by lazy {
        controlsVisibleTicker
            .map { exoPlayerWrapper.durationMs }
    }

    /**
     * Merging in seek targets makes a seek show at once instead of waiting for the next tick.
     */
    override val playPositionMsObservable: Observable<Long> by lazy {
        Observable.merge(
            controlsVisibleTicker.map { playerEventsCoordinator.playPositionMs },
            seekPositionPublisher.observe()
        )
    }

    override val bufferedPositionMsObservable: Observable<Long> by lazy {
        controlsVisibleTicker
            .map { exoPlayerWrapper.bufferedPositionMs }
    }

    /**
     * Callers push ad events here; a PublishSubject delivers only events sent after subscription.
     */
    override val interactiveAdCallbacks: io.reactivex.subjects.PublishSubject<InteractiveAdCallbackEvent> =
        io.reactivex.subjects.PublishSubject.create<InteractiveAdCallbackEvent>()

    override val skipBackEvent: Observable<PresenterEvent.Value> = playerEventsCoordinator.skipBackEvent
    override val skipForwardEvent: Observable<PresenterEvent.Value> = playerEventsCoordinator.skipForwardEvent
    override val playPauseEventsCoordinator: Observable<PresenterEvent.Value> =
        playerEventsCoordinator.playPauseButtonEvent

    /**
     * Showing controls passes -1 as the controller timeout and then shows the controller. These
     * side effects run only while subscribed, once per subscriber per event.
     */
    override val controlsShownEvent: Observable<PresenterEvent.Value> = playerEventsCoordinator
        .controlsShownEvent
        .doOnNext {
            disableControlsTimeout()
            showControllerView()
        }

    /**
     * Hiding restores the configured timeout before hiding the view.
     */
    override val controlsHiddenEvent: Observable<PresenterEvent.Value> = playerEventsCoordinator
        .controlsHiddenEvent
        .doOnNext {
            restoreControlsTimeout()
            hideControllerView()
        }

    /**
     * First access injects playerViewController.
     */
    override val fullscreenModeObservable: Observable<FullscreenMode> by lazy {
        playerViewController.observeFullscreenMode()
    }

    override val fullscreenButtonClickObservable: Observable<FullscreenMode> by lazy {
        fullscreenButtonClickSubject
    }

    val videoStreamTypeObserver: Observable<VideoStreamType> by lazy {
        exoPlayerWrapper.metadataObservable
            .map { it.videoStreamType }
    }

    override val adMarkerPosObservable: Observable<String> by lazy {
        adMarkerPosSubject
    }

    /**
     * The when is exhaustive, so adding a new InteractiveAdCallbackEvent subtype breaks the build
     * here until it is mapped to a visibility.
     */
    override val hidePlayPauseForInteractiveAdsObservable: Observable<Boolean> by lazy {
        interactiveAdCallbacks.map {
            when (it) {
                is InteractiveAdCallbackEvent.Loaded,
                is InteractiveAdCallbackEvent.Started,
                is InteractiveAdCallbackEvent.Error,
                InteractiveAdCallbackEvent.Completed -> false
                InteractiveAdCallbackEvent.Expanded,
                InteractiveAdCallbackEvent.Paused,
                InteractiveAdCallbackEvent.Resumed,
                InteractiveAdCallbackEvent.Collapsed,
                is InteractiveAdCallbackEvent.Clicked -> true
            }
        }
    }

    /**
     * Building castHelper needs playerViewController, so that is resolved first.
     */
    private val castHelper: CastHelper by inject { parametersOf(playerViewController) }

    /**
     * The wrapper's playerView is passed as the parameter when this is first accessed, not when
     * the delegate is built.
     */
    private val playerViewController: PlayerViewController by inject {
        parametersOf(exoPlayerWrapper.playerView)
    }

    private val fullscreenButtonClickSubject: io.reactivex.subjects.PublishSubject<FullscreenMode> by lazy {
        io.reactivex.subjects.PublishSubject.create<FullscreenMode>()
    }

    private val adMarkerPosSubject: io.reactivex.subjects.PublishSubject<String> by lazy {
        io.reactivex.subjects.PublishSubject.create<String>()
    }

    /**
     * Feeds both playPositionMsObservable and playPositionUpdates.
     */
    private val seekPositionPublisher = EventPublisher<Long>()

    // Ticks once per second for as long as the player controller is visible.
    private val controlsVisibleTicker: Observable<Long> by lazy {
        // switchMap drops the previous interval at each visibility change. For a hidden
        // controller, takeWhile(false) emits nothing. For a visible one, the startWith value
        // arrives at once and a tick follows every second. Consumers ignore the values.
        exoPlayerWrapper.controllerVisibilityObservable.switchMap { isVisible ->
            Observable.interval(1L, TimeUnit.SECONDS)
                .startWith(1L)
                .observeOn(get<Scheduler>(Qualifiers.observeOnScheduler()))
                .takeWhile { isVisible }
        }
    }

    /**
     * Merges three sources: seek targets, the position read each time controls are shown after a
     * play/pause event, and positions sampled while paused. combineLatest waits until both play
     * state and position have emitted. All of it is held back until the wrapper reports a duration
     * above zero.
     */
    private val playPositionUpdates: Observable<Long> by lazy {
        val isPlayingObservable = playPauseEvent.map { true }
            .mergeWith(pauseEvent.map { false })
        Observable.merge(
            seekPositionPublisher.observe(),
            playPauseEvent
                .switchMap { showControlsEvent }
                .map { playerEventsCoordinator.playPositionMs },
            Observable.combineLatest(
                isPlayingObservable,
                playPositionMsObservable,
                { isPlaying: Boolean, playPosition: Long -> PlayPos(isPlaying, playPosition) }
            )
                .filter { !it.isPlaying }
                .map { it.playPosition }
        ).filter { exoPlayerWrapper.durationMs > 0L }
    }

    /**
     * As with the labels, non-live metadata does not stop tracking that a live item started.
     */
    private val liveStreamPositionObservable: Observable<Long> by lazy {
        videoStreamTypeObserver
            .filter { videoStreamType -> videoStreamType.isLive }
            .switchMap { playPositionUpdates }
    }

    private fun Long.toTimeString(): String =
        TimeFormatter.format(this)

    private fun VideoStreamType.shouldShowLiveLabel() =
        this is VideoStreamType.StartOverLive || this is VideoStreamType.Live

    /**
     * Strict comparison: a position equal to deadBandMs still counts as within the initial dead
     * band.
     */
    private fun isAfterInitialDeadBand(playPosMs: Long) =
        playPosMs > playbackConfig.deadBandMs

    private fun isWithinInitialDeadBand(playPosMs: Long) =
        !isAfterInitialDeadBand(playPosMs)

    /**
     * Uses the wrapper's duration at call time, not a captured value.
     */
    private fun isWithinFinalDeadBand(playPosMs: Long) =
        playPosMs > exoPlayerWrapper.durationMs - playbackConfig.deadBandMs

    private fun isBeforeFinalDeadBand(playPosMs: Long) =
        !isWithinFinalDeadBand(playPosMs)

    /**
     * Each upstream emission restarts position tracking through switchMap; the upstream value
     * itself is unused.
     */
    private fun <T> Observable<T>.toBeforeFinalDeadBandEvents(): Observable<PresenterEvent.Value> =
        switchMap { playPositionUpdates }
            .filter { isBeforeFinalDeadBand(it) }
            .map { PresenterEvent.Value }

    private fun <T> Observable<T>.toWithinFinalDeadBandEvents(): Observable<PresenterEvent.Value> =
        switchMap { playPositionUpdates }
            .filter { isWithinFinalDeadBand(it) }
            .map { PresenterEvent.Value }

    /**
     * Combines VOD positions (once VOD setup has fired) and live positions, then turns each one
     * that passes the predicate into an event.
     */
    private fun playPositionEvents(predicate: (Long) -> Boolean): Observable<PresenterEvent.Value> =
        Observable.merge(
            enablePlayerUISetupForVOD.switchMap { playPositionMsObservable },
            liveStreamPositionObservable
        )
            .filter { predicate(it) }
            .map { PresenterEvent.Value }

    override fun setMetadata(newMetadata: MediaItem.Metadata) {
        exoPlayerWrapper.setMetadata(newMetadata)
    }

    /**
     * Reads the current position as the seek origin, seeks with USER as the source, and only then
     * publishes the target so position streams show it.
     */
    override fun seekToPosition(position: Long) {
        val currentPosition = exoPlayerWrapper.currentPositionMs()
        exoPlayerWrapper.seek(SeekEvent(currentPosition, position, SeekSource.USER))
        seekPositionPublisher.publish(position)
    }

    override fun stopPlayback() {
        exoPlayerWrapper.stopPlayback()
    }

    override fun showControlsHideOnTouch() {
        exoPlayerWrapper.playerView?.setControllerHideOnTouch(true)
    }

    override fun hideControllerTouch() {
        exoPlayerWrapper.playerView?.setControllerHideOnTouch(false)
    }

    /**
     * The controller must handle the orientation first so that currentFullscreenMode reports the
     * updated mode that is emitted.
     */
    override fun setOrientation(orientation: Int) {
        playerViewController.onOrientationChanged(orientation)
        fullscreenButtonClickSubject.onNext(playerViewController.currentFullscreenMode())
    }

    override fun restoreControlsTimeout() {
        exoPlayerWrapper.playerView?.setControllerShowTimeoutMs(playbackConfig.controllerShowTimeoutMs)
    }

    override fun disableControlsTimeout() {
        exoPlayerWrapper.playerView?.setControllerShowTimeoutMs(-1)
    }

    override fun hideControllerView() {
        exoPlayerWrapper.playerView?.hideController()
    }

    override fun showControllerView() {
        exoPlayerWrapper.playerView?.showController()
    }

    override fun setupCast() {
        castHelper.attach(exoPlayerWrapper.playerView)
    }

    override fun setAdMarkerPosition(position: String) {
        adMarkerPosSubject.onNext(position)
    }

    override fun isPlaying() = exoPlayerWrapper.isPlaying()

    /**
     * Goes through seekToPosition, so the computed target is also published to the position
     * streams.
     */
    override fun fastForwardBy(speedFactor: Int) {
        seekToPosition(exoPlayerWrapper.fastForwardPosition(speedFactor))
    }

    override fun rewindBy(speedFactor: Int) {
        seekToPosition(exoPlayerWrapper.rewindPosition(speedFactor))
    }

    /**
     * Resolves playerViewController through Koin if it was never accessed before.
     */
    override fun onDestroy() {
        playerViewController.release()
    }

    /**
     * Unlike seekToPosition, this seeks directly with no SeekEvent and publishes nothing to the
     * position streams.
     */
    override fun seekTo(position: Long) {
        exoPlayerWrapper.seekTo(position)
    }

    /**
     * Does nothing without a player view or its context; it switches to the default HDMI mode only
     * on TV devices when that context is an Activity, with an empty completion callback.
     */
    override fun resetHdmiMode() {
        exoPlayerWrapper.playerView?.context?.let { context ->
            if (DeviceUtils.isTv(context) && context is Activity) {
                hdmiModeSwitcher.switchMode(HdmiModeRequest.Mode.DEFAULT, context.window) { }
            }
        }
    }

    /**
     * Pairs play state with position so paused positions can be filtered in playPositionUpdates.
     */
    data class PlayPos(
        val isPlaying: Boolean,
        val playPosition: Long
    )

}
