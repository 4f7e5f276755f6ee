/*
 * Presents one player object to the rest of the app by bundling the ExoPlayer wrapper, the
 * presenter, the playlist, the item resolver, the cast manager, track selection, partner logos and
 * the skip-section and about-to-end managers, and forwarding most calls and streams to one of
 * them. It also owns a set of publishers, and each one's observe() stream backs the matching
 * observable, so code that pushes into a publisher reaches subscribers of that observable. Two
 * streams are built here: clicked play-next items, and playback completion paired with the latest
 * up-next dismissal. The ad event publisher, cast ads handler and cast error handler come lazily
 * from the Koin "playerSession" scope. bindLifecycle hands one lifecycle to the wrapper, the
 * managers, those handlers and the debug tracker.
 */
package com.veltavo.videoplayer

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.mediarouter.app.MediaRouteButton
import com.veltavo.ads.ssai.PlayerTimeConversion
import com.veltavo.audio.AudioTrackManager
import com.veltavo.captions.CaptionTrackManager
import com.veltavo.cast.CastErrorHandler
import com.veltavo.cast.CastManagerContract
import com.veltavo.cast.ads.CastAdsHandler
import com.veltavo.cast.events.CastEvent
import com.veltavo.debugoverlay.tracking.DebugInformationTrackerProvider
import com.veltavo.di.DiscoveryKoinComponent
import com.veltavo.di.DiscoveryKoinContext
import com.veltavo.di.playerSessionQualifier
import com.veltavo.exoplayer.ExoPlayerEventHandler
import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.exoplayer.SkipSectionManager
import com.veltavo.exoplayer.VideoAboutToEndManager
import com.veltavo.overlay.model.OverlayEvent
import com.veltavo.overlay.model.OverlayState
import com.veltavo.partners.PartnerLogoLoader
import com.veltavo.player.cast.data.CastConnectionMetadata
import com.veltavo.player.cast.data.CastTrack
import com.veltavo.player.cast.data.CastTrackSelector
import com.veltavo.player.cast.state.CastState
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.playerview.PlaybackConfig
import com.veltavo.playerview.PlayerViewConfig
import com.veltavo.playlist.Playlist
import com.veltavo.playlist.PlaylistItemResolverContract
import com.veltavo.playnext.PlayNextEvent
import com.veltavo.playnext.PlayNextEvent.PlayNextDismissType
import com.veltavo.presenter.DiscoveryPlayerPresenterContract
import com.veltavo.presenter.PlayerViewState
import com.veltavo.skipsection.model.SkipSectionEnd
import com.veltavo.skipsection.model.SkipSectionStart
import com.veltavo.tracks.MediaTrack
import com.veltavo.tracks.selection.TrackSelectionViewHandler
import com.veltavo.tracks.text.TextTrackKind
import com.veltavo.utils.log.DiscoveryLogger
import com.veltavo.videoplayer.common.ads.AdBreak
import com.veltavo.videoplayer.common.ads.AdEventsProvider
import com.veltavo.videoplayer.common.ads.event.AdCallbackEvent
import com.veltavo.videoplayer.common.ads.event.PauseAdCallbackEvent
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.FullscreenEvent
import com.veltavo.videoplayer.common.core.FullscreenMode
import com.veltavo.videoplayer.common.core.PlaybackController
import com.veltavo.videoplayer.common.core.PlaybackEvent
import com.veltavo.videoplayer.common.core.PlaybackInitiator
import com.veltavo.videoplayer.common.core.PlaybackType
import com.veltavo.videoplayer.common.core.PlayerState
import com.veltavo.videoplayer.common.core.PlayerStateCallback
import com.veltavo.videoplayer.common.core.PlayerStateProvider
import com.veltavo.videoplayer.common.core.PlayerStatus
import com.veltavo.videoplayer.common.core.PlaylistController
import com.veltavo.videoplayer.common.core.SeekInitiator
import com.veltavo.videoplayer.common.core.SelectionState
import com.veltavo.videoplayer.common.events.PlaybackCompletedEvent
import com.veltavo.videoplayer.common.events.PlayerControlEvent
import com.veltavo.videoplayer.common.mediasession.MediaSessionEvent
import com.veltavo.videoplayer.common.plugin.ads.AdEvent
import com.veltavo.videoplayer.common.plugin.ads.ssai.ServerSideAdPlugin
import com.veltavo.videoplayer.common.providers.PlaybackDataEvent
import com.veltavo.videoplayer.common.providers.PlaybackDataProvider
import org.koin.core.Koin
import org.koin.core.qualifier.TypeQualifier
import io.reactivex.Observable

/**
 * Of the constructor parameters, only exoPlayerEventHandler, audioTrackManager and
 * captionTrackManager are not kept as fields; they are read only while the property initializers
 * run. By default playlist and discoveryPlayerApi are built on the same exoPlayerWrapper, and
 * discoveryPlayerApi also gets the same time conversion, so the default playlist, API and direct
 * wrapper calls all act on one player. Property initializers run in the order they are written, so
 * a publisher must stay declared above any observable that calls its observe().
 */
class DiscoveryVideoPlayer(
    exoPlayerEventHandler: ExoPlayerEventHandler,
    private val playlistItemResolverContract: PlaylistItemResolverContract,
    private val exoPlayerWrapper: ExoPlayerWrapper,
    private val trackSelectionViewHandler: TrackSelectionViewHandler,
    private val partnerLogoLoader: PartnerLogoLoader,
    private val castManager: CastManagerContract,
    private val videoAboutToEndManager: VideoAboutToEndManager,
    private val skipSectionManager: SkipSectionManager,
    private val playerTimeConversionUtil: PlayerTimeConversion,
    override val koinInstance: Koin = DiscoveryKoinContext.requireKoin(),
    private val discoveryPlayerPresenter: DiscoveryPlayerPresenterContract,
    private val debugInformationTrackerProvider: DebugInformationTrackerProvider,
    audioTrackManager: AudioTrackManager,
    captionTrackManager: CaptionTrackManager,
    val playlist: Playlist = Playlist(exoPlayerWrapper),
    val discoveryPlayerApi: DiscoveryPlayerApi = DiscoveryPlayerApi(exoPlayerWrapper, playerTimeConversionUtil),
) : DiscoveryKoinComponent,
    PlayerStateProvider,
    AdEventsProvider,
    CastManagerContract,
    DiscoveryPlayerPresenterContract,
    PlaybackController,
    DiscoveryPlayer,
    PlaylistController,
    TrackSelectionViewHandler,
    PartnerLogoLoader,
    CastTrackSelector,
    PlaylistItemResolverContract {

    /**
     * Backs playerStatusUpdates. playerStatusObservable is a separate stream that comes straight
     * from the wrapper, so values pushed here never reach that one.
     */
    val playerStatusPublisher = StatePublisher<PlayerStatus>()

    val overlayStatePublisher = EventPublisher<OverlayState>()

    val overlayEventPublisher = EventPublisher<OverlayEvent>()

    /**
     * One source for three streams: playNextEventObservable passes every event, nextItemObservable
     * keeps only PlayNextClicked, and buildPlaybackCompletedStream keeps only Dismissed.
     */
    val playNextOverlayPublisher = EventPublisher<PlayNextEvent>()

    /**
     * playbackReadyObservable reads from here. isReadyObservable comes from the ExoPlayer event
     * handler and is not fed by this publisher.
     */
    val playbackReadyPublisher = StatePublisher<Boolean>()

    val controlsVisiblePublisher = StatePublisher<Boolean>()

    val adBreaksPublisher = EventPublisher<List<AdBreak>>()

    val castStatePublisher = EventPublisher<CastState>()

    val currentMediaItemPublisher = StatePublisher<MediaItem>()

    val playerControlEventPublisher = StatePublisher<PlayerControlEvent>()

    /**
     * These index publishers only back audioTrackIndexObservable and captionTrackIndexObservable;
     * the track managers' selection streams further down are separate.
     */
    val audioTrackIndexPublisher = StatePublisher<Int>()

    val captionTrackIndexPublisher = StatePublisher<Int>()

    // The player session scope is opened right away; the instance itself is resolved on first access.
    val adEventPublisher: StatePublisher<AdEvent> by getKoin()
        .getOrCreateScope("playerSession", playerSessionQualifier())
        .let { scope ->
            val qualifier = TypeQualifier(AdEvent::class)
            // The TypeQualifier picks the StatePublisher bound for AdEvent, so other
            // StatePublisher bindings in the same scope are not returned. adEventObservable reads
            // this property during construction, so the lookup actually happens while the object
            // is being built.
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<StatePublisher<AdEvent>>(qualifier) }
        }

    /**
     * Created and owned here, unlike adCallbackSubject, which is forwarded from the presenter on
     * each read.
     */
    override val pauseAdCallbackSubject: io.reactivex.subjects.PublishSubject<PauseAdCallbackEvent> =
        io.reactivex.subjects.PublishSubject.create<PauseAdCallbackEvent>()

    /**
     * Private, so only this class can push into it; outside code sees only
     * playerStateCallbackObservable.
     */
    private val playerStateCallbackPublisher = EventPublisher<PlayerStateCallback>()

    /**
     * Looks up the same "playerSession" scope as adEventPublisher. Inside this class it is first
     * read in bindLifecycle, so the scope lookup happens there unless an outside caller reads it
     * first.
     */
    val castAdsHandler: CastAdsHandler by getKoin()
        .getOrCreateScope("playerSession", playerSessionQualifier())
        .let { scope ->
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<CastAdsHandler>() }
        }

    /**
     * Resolved the same way as castAdsHandler and bound to the lifecycle right after it in
     * bindLifecycle.
     */
    val castErrorHandler: CastErrorHandler by getKoin()
        .getOrCreateScope("playerSession", playerSessionQualifier())
        .let { scope ->
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<CastErrorHandler>() }
        }

    // Error states are only passed on when they are meant to be reported.
    override val playerStateObservable: Observable<PlayerState> =
        exoPlayerEventHandler.playerStateObservable
            .filter { playerState -> playerState !is PlayerState.Error || playerState.shouldBeReported }

    override val isReadyObservable: Observable<Boolean> = exoPlayerEventHandler.isReadyObservable

    override val playbackDataObservable: Observable<PlaybackDataEvent> =
        playlistItemResolverContract.playbackDataObservable

    /**
     * Each presenter start event becomes Unit, so subscribers learn that a start happened but get
     * none of the event's data.
     */
    override val startObservable: Observable<Unit> = discoveryPlayerPresenter.startEvent.map { Unit }

    override val playerStatusObservable: Observable<PlayerStatus> = exoPlayerWrapper.playerStatusObservable

    override val playbackSpeedObservable: Observable<Float> = exoPlayerWrapper.playbackSpeedObservable

    override val fullscreenEventObservable: Observable<FullscreenEvent> =
        exoPlayerEventHandler.fullscreenEventObservable

    override val playerStatusUpdates: Observable<PlayerStatus> = playerStatusPublisher.observe()

    override val videoAboutToEndObservable: Observable<Boolean> = videoAboutToEndManager.videoAboutToEndObservable

    override val skipSectionStartObservable: Observable<SkipSectionStart> =
        skipSectionManager.skipSectionStartObservable

    override val skipSectionEndObservable: Observable<SkipSectionEnd> = skipSectionManager.skipSectionEndObservable

    override val playbackEventObservable: Observable<PlaybackEvent> = exoPlayerWrapper.playbackEventObservable

    override val mediaSessionObservable: Observable<MediaSessionEvent> = exoPlayerWrapper.mediaSessionObservable

    /**
     * map casts each selection's value; a value that is not an AudioTrack throws
     * ClassCastException, which RxJava delivers as onError and which ends the stream.
     */
    override val audioTrackObservable: Observable<MediaTrack.AudioTrack> =
        audioTrackManager.observeSelectedTrack().map { it.value as MediaTrack.AudioTrack }

    /**
     * Gives only the Boolean. captionsEnabledSelectionObservable below passes the whole
     * SelectionState from the same isEnabled source.
     */
    override val captionsEnabledObservable: Observable<Boolean> = captionTrackManager.isEnabled.map { it.value }

    override val captionTrackObservable: Observable<MediaTrack.CaptionTrack> =
        captionTrackManager.observeSelectedTrack().map { it.value as MediaTrack.CaptionTrack }

    /**
     * A cast to a generic type is not checked at runtime because of erasure, so a wrong element
     * type surfaces only where a subscriber reads the value.
     */
    override val audioTrackSelectionObservable: Observable<SelectionState<MediaTrack.AudioTrack>> =
        audioTrackManager.observeSelectedTrack().map { it as SelectionState<MediaTrack.AudioTrack> }

    override val captionsEnabledSelectionObservable: Observable<SelectionState<Boolean>> =
        captionTrackManager.isEnabled

    override val captionTrackSelectionObservable: Observable<SelectionState<MediaTrack.CaptionTrack>> =
        captionTrackManager.observeSelectedTrack().map { it as SelectionState<MediaTrack.CaptionTrack> }

    override val overlayStateObservable: Observable<OverlayState> = overlayStatePublisher.observe()

    override val overlayEventObservable: Observable<OverlayEvent> = overlayEventPublisher.observe()

    override val adBreaksObservable: Observable<List<AdBreak>> = adBreaksPublisher.observe()

    /**
     * Reading adEventPublisher here triggers its lazy Koin lookup during construction, so the
     * player session scope must be able to supply it at that point.
     */
    override val adEventObservable: Observable<AdEvent> = adEventPublisher.observe()

    override val currentMediaItemObservable: Observable<MediaItem> = currentMediaItemPublisher.observe()

    override val playNextEventObservable: Observable<PlayNextEvent> = playNextOverlayPublisher.observe()

    /**
     * Must stay below playNextOverlayPublisher. If it moved above, the builder would read a field
     * that is still null during construction.
     */
    override val nextItemObservable: Observable<MediaItem> = buildNextItemObservable()

    /**
     * Built once at construction. It reads the presenter's playbackCompletedEvent and
     * playNextOverlayPublisher, which are both available by this point.
     */
    override val playbackCompletedObservable: Observable<PlaybackCompletedEvent> = buildPlaybackCompletedStream()

    override val playerControlEventObservable: Observable<PlayerControlEvent> = playerControlEventPublisher.observe()

    override val audioTrackIndexObservable: Observable<Int> = audioTrackIndexPublisher.observe()

    override val captionTrackIndexObservable: Observable<Int> = captionTrackIndexPublisher.observe()

    override val playbackReadyObservable: Observable<Boolean> = playbackReadyPublisher.observe()

    override val controlsVisibleObservable: Observable<Boolean> = controlsVisiblePublisher.observe()

    override val playerStateCallbackObservable: Observable<PlayerStateCallback> =
        playerStateCallbackPublisher.observe()

    /**
     * Emits the currentMediaItem carried by each PlayNextClicked event. Each call subscribes to a
     * new observe() stream; the property above keeps the one made at construction.
     */
    fun buildNextItemObservable(): Observable<MediaItem> =
        playNextOverlayPublisher
            .observe()
            .filter { event ->
                event is PlayNextEvent.PlayNextClicked
            }.map { event ->
                (event as PlayNextEvent.PlayNextClicked).currentMediaItem
            }

    /**
     * withLatestFrom emits only when a completion arrives, and only after at least one Dismissed
     * event has reached it. A completion that comes before any dismissal is dropped. For example,
     * Dismissed(CLOSE_CLICK) followed by a completion gives PlaybackCompletedEvent(false). A later
     * Dismissed(COUNTDOWN_END) followed by another completion gives PlaybackCompletedEvent(true).
     * Dismissals alone never emit anything.
     */
    fun buildPlaybackCompletedStream(): Observable<PlaybackCompletedEvent> {
        // Reads the presenter's stream through the playbackCompletedEvent getter, so the stream is
        // taken once, when this builder runs.
        val playbackCompletedEvents = playbackCompletedEvent
        // Whether the next item will play, taken from how the up next view was dismissed.
        val willPlayNextItemObservable = playNextOverlayPublisher
            .observe()
            .filter { event ->
                event is PlayNextEvent.Dismissed
            }.map { event ->
                val dismissed = event as PlayNextEvent.Dismissed
                DiscoveryLogger.debug("upNextViewDismissedEvent ${dismissed.dismissType}")
                // This when is used as a value and has no else, so any new dismiss type needs a
                // branch here before the code compiles.
                when (dismissed.dismissType) {
                    // These three dismissals count as moving on to the next item and map to true.
                    PlayNextDismissType.PLAY_NEXT_CLICK,
                    PlayNextDismissType.COUNTDOWN_END,
                    PlayNextDismissType.OTHER,
                    -> true
                    // Closing the up-next view or reaching the end of the playlist maps to false.
                    PlayNextDismissType.CLOSE_CLICK,
                    PlayNextDismissType.END_OF_PLAYLIST,
                    -> false
                }
            }.doOnNext { result ->
                DiscoveryLogger.debug("upNextViewDismissedEvent willPlayNextItem: $result")
            }
        // The completion event's own payload is dropped; only the latest willPlayNextItem value
        // goes into PlaybackCompletedEvent.
        return playbackCompletedEvents
            .doOnNext {
                DiscoveryLogger.debug("playbackCompletedEvent")
            }.withLatestFrom(willPlayNextItemObservable) { _: PlayerViewState.Event, willPlayNextItem: Boolean ->
                PlaybackCompletedEvent(willPlayNextItem)
            }
    }

    /**
     * Members written with get() read the delegate again on each access, unlike the observables
     * above, which were captured once at construction. If the presenter swaps a stream, callers of
     * these getters see the new one.
     */
    override val playClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.playClickEvent

    override val trackResetEvents: Observable<Unit>
        get() = trackSelectionViewHandler.trackResetEvents

    override val castConnectionEvents: Observable<CastEvent>
        get() = castManager.castConnectionEvents

    override val pauseClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.pauseClickEvent

    override val castStateEvents: Observable<CastEvent>
        get() = castManager.castStateEvents

    override val castDeviceName: String
        get() = castManager.castDeviceName

    override val rewindClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.rewindClickEvent

    override val viewAttributes: PlaybackConfig?
        get() = discoveryPlayerPresenter.viewAttributes

    /**
     * Releases only the player API; releasePlayer below goes to the wrapper instead.
     */
    override fun releasePlayerApi() {
        discoveryPlayerApi.release()
    }

    override val currentPositionObservable: Observable<Long>
        get() = discoveryPlayerPresenter.currentPositionObservable

    override val castDeviceEvents: Observable<CastEvent>
        get() = castManager.castDeviceEvents

    override fun updateMetadata(newMetadata: MediaItem.Metadata) {
        discoveryPlayerPresenter.updateMetadata(newMetadata)
    }

    /**
     * Positions that take inContentTime go through discoveryPlayerApi, which holds the time
     * conversion. getPlayerPosition instead goes straight to the wrapper.
     */
    override fun getPosition(inContentTime: Boolean): Long = discoveryPlayerApi.getPosition(inContentTime)

    override fun attachPartnerLogo(parent: ViewGroup?) {
        partnerLogoLoader.attachPartnerLogo(parent)
    }

    override val loadingObservable: Observable<Boolean>
        get() = discoveryPlayerPresenter.loadingObservable

    override val playbackCompletedEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.playbackCompletedEvent

    override fun updatePosition(position: Long) {
        discoveryPlayerPresenter.updatePosition(position)
    }

    override fun play() {
        discoveryPlayerPresenter.play()
    }

    /**
     * Playlist state is read live on each access and is never cached here.
     */
    override val hasNextItem: Boolean
        get() = playlist.hasNextItem

    override fun clearCastSession() {
        castManager.clearCastSession()
    }

    override val durationObservable: Observable<Long>
        get() = discoveryPlayerPresenter.durationObservable

    override fun pause() {
        discoveryPlayerPresenter.pause()
    }

    /**
     * ignorePositionFromCast is handed to the wrapper unchanged; this class does not read the cast
     * position itself.
     */
    override fun getPlayerPosition(ignorePositionFromCast: Boolean): Long =
        exoPlayerWrapper.getPlayerPosition(ignorePositionFromCast)

    override val castRouteEvents: Observable<CastEvent>
        get() = castManager.castRouteEvents

    override val forwardClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.forwardClickEvent

    override val titleObservable: Observable<String>
        get() = discoveryPlayerPresenter.titleObservable

    override val seekStartEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.seekStartEvent

    override val seekEndEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.seekEndEvent

    override val bufferingStartEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.bufferingStartEvent

    override val bufferingEndEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.bufferingEndEvent

    override fun applyViewAttributes(attributes: PlaybackConfig) {
        trackSelectionViewHandler.applyViewAttributes(attributes)
    }

    override fun showTrackSelection() {
        trackSelectionViewHandler.showTrackSelection()
    }

    override val fullscreenClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.fullscreenClickEvent

    override fun hideTrackSelection() {
        trackSelectionViewHandler.hideTrackSelection()
    }

    override val captionsClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.captionsClickEvent

    override val settingsClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.settingsClickEvent

    override val castConnectedObservable: Observable<Boolean>
        get() = castManager.castConnectedObservable

    /**
     * May be null; attachPlayerView also accepts null and passes it to the wrapper as is.
     */
    override val playerView: DiscoveryMediaPlayerView?
        get() = exoPlayerWrapper.playerView

    override fun setCastDeviceId(deviceId: String?) {
        castManager.setCastDeviceId(deviceId)
    }

    override fun setOrientation(orientation: Int) {
        discoveryPlayerPresenter.setOrientation(orientation)
    }

    override fun getBufferedPosition(inContentTime: Boolean): Long =
        discoveryPlayerApi.getBufferedPosition(inContentTime)

    override fun replay() {
        discoveryPlayerPresenter.replay()
    }

    override val castPosition: Long
        get() = castManager.castPosition

    /**
     * start, stop, restart and reset of the player API all go to discoveryPlayerApi. The
     * wrapper-level resumePlayer, stop and releasePlayer are separate calls.
     */
    override fun startPlayerApi() {
        discoveryPlayerApi.start()
    }

    /**
     * Both list and single-item inserts go to the playlist with the caller's position; any range
     * checks on pos happen there.
     */
    override fun addVideoItems(videoItems: List<MediaItem>, pos: Int) {
        playlist.addVideoItems(videoItems, pos)
    }

    override fun resetTrackSelection() {
        trackSelectionViewHandler.resetTrackSelection()
    }

    override fun stopPlayerApi() {
        discoveryPlayerApi.stop()
    }

    override val startEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.startEvent

    /**
     * These view-state members return the wrapper's publisher objects themselves rather than
     * observe() streams of them.
     */
    override val playerViewState: StatePublisher<PlayerViewState>
        get() = exoPlayerWrapper.playerViewState

    override val replayClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.replayClickEvent

    override fun showControls() {
        discoveryPlayerPresenter.showControls()
    }

    /**
     * Hands restoredState to the wrapper and returns whatever it gives back. saveState below does
     * the same with superState.
     */
    override fun restoreState(restoredState: Parcelable?): Parcelable? = exoPlayerWrapper.restoreState(restoredState)

    override val castMediaEvents: Observable<CastEvent>
        get() = castManager.castMediaEvents

    override fun attachCastActivity(activity: FragmentActivity) {
        castManager.attachCastActivity(activity)
    }

    /**
     * Returns null when the playlist has no item for the position, as the nullable type allows.
     */
    override fun getItemAt(position: Int): MediaItem? = playlist.getItemAt(position)

    override fun restartPlayerApi() {
        discoveryPlayerApi.restart()
    }

    override val subtitleObservable: Observable<String>
        get() = discoveryPlayerPresenter.subtitleObservable

    override val nextClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.nextClickEvent

    override fun saveState(superState: Parcelable?): Parcelable? = exoPlayerWrapper.saveState(superState)

    override val previousClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.previousClickEvent

    override val closeClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.closeClickEvent

    override fun getDuration(inContentTime: Boolean): Long = discoveryPlayerApi.getDuration(inContentTime)

    override fun startCastSession() {
        castManager.startCastSession()
    }

    override val castSessionEvents: Observable<CastEvent.Session>
        get() = castManager.castSessionEvents

    override fun hideControls() {
        discoveryPlayerPresenter.hideControls()
    }

    override fun setRepeatEnabled(enabled: Boolean) {
        playlist.setRepeatEnabled(enabled)
    }

    override fun selectTextTrack(kind: TextTrackKind) {
        trackSelectionViewHandler.selectTextTrack(kind)
    }

    override val descriptionObservable: Observable<String>
        get() = discoveryPlayerPresenter.descriptionObservable

    /**
     * A null metadata is passed through to the cast manager unchanged.
     */
    override fun connectCast(castConnectionMetadata: CastConnectionMetadata?) {
        castManager.connectCast(castConnectionMetadata)
    }

    override fun attachPlayerView(view: DiscoveryMediaPlayerView?) {
        exoPlayerWrapper.attachPlayerView(view)
    }

    override val isCastConnected: Boolean
        get() = castManager.isCastConnected

    override val backClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.backClickEvent

    /**
     * Advances through the playlist. nextItemObservable is a separate stream and only reports
     * play-next clicks.
     */
    override fun playNext(initiator: PlaybackInitiator, playbackType: PlaybackType) {
        playlist.playNext(initiator, playbackType)
    }

    override fun applyPlayerViewConfig(config: PlayerViewConfig) {
        exoPlayerWrapper.applyPlayerViewConfig(config)
    }

    override fun setPreferredAudioLanguages(languages: List<String>) {
        trackSelectionViewHandler.setPreferredAudioLanguages(languages)
    }

    override val imageUrlObservable: Observable<String>
        get() = discoveryPlayerPresenter.imageUrlObservable

    override fun enterFullscreen() {
        discoveryPlayerPresenter.enterFullscreen()
    }

    override val controlsViewState: StatePublisher<PlayerViewState>
        get() = exoPlayerWrapper.controlsViewState

    override fun setMuted(muted: Boolean) {
        exoPlayerWrapper.setMuted(muted)
    }

    override fun setCaptionsEnabled(enabled: Boolean) {
        trackSelectionViewHandler.setCaptionsEnabled(enabled)
    }

    override fun stopCastSession() {
        castManager.stopCastSession()
    }

    override val availableAudioTracks: Observable<List<CastTrack>>
        get() = castManager.availableAudioTracks

    override val loadingViewState: StatePublisher<PlayerViewState>
        get() = exoPlayerWrapper.loadingViewState

    /**
     * The Float rate goes to discoveryPlayerApi, while setPlaybackSpeed and updatePlaybackSpeed
     * take an Int factor and go to the presenter.
     */
    override fun setPlaybackRate(value: Float) {
        discoveryPlayerApi.setPlaybackRate(value)
    }

    override fun exitFullscreen() {
        discoveryPlayerPresenter.exitFullscreen()
    }

    override val castClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.castClickEvent

    override fun resetPlayerApi() {
        discoveryPlayerApi.reset()
    }

    override fun setPreferredCaptionLanguages(languages: List<String>) {
        trackSelectionViewHandler.setPreferredCaptionLanguages(languages)
    }

    override val castDisconnectEvents: Observable<CastEvent>
        get() = castManager.castDisconnectEvents

    override val audioClickEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.audioClickEvent

    override val errorViewState: StatePublisher<PlayerViewState>
        get() = exoPlayerWrapper.errorViewState

    override val currentItem: MediaItem?
        get() = playlist.currentItem

    override val fullscreenModeObservable: Observable<FullscreenMode>
        get() = discoveryPlayerPresenter.fullscreenModeObservable

    override fun retry() {
        discoveryPlayerPresenter.retry()
    }

    /**
     * The returned Disposable comes from the resolver unchanged, so the caller keeps it and
     * decides when to dispose it.
     */
    override fun resolve(
        mediaItem: MediaItem?,
        service: PlaybackDataProvider?,
        serverSideAdPlugin: ServerSideAdPlugin<*>?,
    ): io.reactivex.disposables.Disposable = playlistItemResolverContract.resolve(mediaItem, service, serverSideAdPlugin)

    override fun updatePositionLabel(position: String) {
        discoveryPlayerPresenter.updatePositionLabel(position)
    }

    /**
     * Read from the presenter on each access. pauseAdCallbackSubject, by contrast, is this
     * object's own subject.
     */
    override val adCallbackSubject: io.reactivex.subjects.PublishSubject<AdCallbackEvent>
        get() = discoveryPlayerPresenter.adCallbackSubject

    override fun setCastSessionId(sessionId: String?) {
        castManager.setCastSessionId(sessionId)
    }

    override val castErrorEvents: Observable<CastEvent>
        get() = castManager.castErrorEvents

    /**
     * Playing status comes from the presenter, while playerState below comes from
     * discoveryPlayerApi, so the two can come from different sources.
     */
    override val isPlaying: Boolean
        get() = discoveryPlayerPresenter.isPlaying

    override fun pauseCast() {
        castManager.pauseCast()
    }

    override val resolvedItemObservable: Observable<MediaItem>
        get() = playlistItemResolverContract.resolvedItemObservable

    override val startPosition: Long
        get() = discoveryPlayerApi.startPosition

    /**
     * Seeking has three paths: seekCast goes to the cast manager, seekTo to the presenter, and
     * seek, which takes an initiator, to discoveryPlayerApi.
     */
    override fun seekCast(positionMs: Long) {
        castManager.seekCast(positionMs)
    }

    override fun setPlaybackSpeed(speedFactor: Int) {
        discoveryPlayerPresenter.setPlaybackSpeed(speedFactor)
    }

    override val fullscreenModeChanges: Observable<FullscreenMode>
        get() = discoveryPlayerPresenter.fullscreenModeChanges

    override fun resumeCast() {
        castManager.resumeCast()
    }

    override val controlsShownEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.controlsShownEvent

    override val isCastActive: Boolean
        get() = castManager.isCastActive

    /**
     * Releases the wrapper's player; it does not release discoveryPlayerApi, which
     * releasePlayerApi handles.
     */
    override fun releasePlayer() {
        exoPlayerWrapper.releasePlayer()
    }

    override val playerState: PlayerState
        get() = discoveryPlayerApi.playerState

    override fun resumePlayer() {
        exoPlayerWrapper.resumePlayer()
    }

    /**
     * Loads straight through the wrapper, without going through the playlist or the resolver.
     */
    override fun loadMediaItem(mediaItem: MediaItem, shouldPlay: Boolean) {
        exoPlayerWrapper.loadMediaItem(mediaItem, shouldPlay)
    }

    /**
     * Only the presenter is told; nothing else is torn down here.
     */
    override fun onDestroy() {
        discoveryPlayerPresenter.onDestroy()
    }

    override fun resetCaptionTrack() {
        trackSelectionViewHandler.resetCaptionTrack()
    }

    override val bufferedPositionObservable: Observable<Long>
        get() = discoveryPlayerPresenter.bufferedPositionObservable

    override val hasPreviousItem: Boolean
        get() = playlist.hasPreviousItem

    override val selectedAudioTrack: Observable<CastTrack>
        get() = castManager.selectedAudioTrack

    override val itemCount: Int
        get() = playlist.itemCount

    override val castMediaStatus: Observable<CastEvent.MediaStatus>
        get() = castManager.castMediaStatus

    override fun loadPartnerLogo(logoUrl: String?) {
        partnerLogoLoader.loadPartnerLogo(logoUrl)
    }

    override val currentIndex: Int
        get() = playlist.currentIndex

    override val selectedCaptionTrack: Observable<CastTrack>
        get() = castManager.selectedCaptionTrack

    override fun updatePlaybackSpeed(speedFactor: Int) {
        discoveryPlayerPresenter.updatePlaybackSpeed(speedFactor)
    }

    override fun seekTo(position: Long) {
        discoveryPlayerPresenter.seekTo(position)
    }

    /**
     * reset is passed to the wrapper; what it clears is decided there.
     */
    override fun stop(reset: Boolean) {
        exoPlayerWrapper.stop(reset)
    }

    override fun togglePlayPause() {
        discoveryPlayerPresenter.togglePlayPause()
    }

    override fun resetAudioTrack() {
        trackSelectionViewHandler.resetAudioTrack()
    }

    override fun clearTrackCache() {
        trackSelectionViewHandler.clearTrackCache()
    }

    override fun seek(position: Long, seekInitiator: SeekInitiator) {
        discoveryPlayerApi.seek(position, seekInitiator)
    }

    /**
     * The audio language code is required, but the caption code in selectCastCaptionTrack may be
     * null, and both are forwarded as given.
     */
    override fun selectCastAudioTrack(languageCode: String, hasAccessibilityFeatures: Boolean) {
        castManager.selectCastAudioTrack(languageCode, hasAccessibilityFeatures)
    }

    override val labelObservable: Observable<String>
        get() = discoveryPlayerPresenter.labelObservable

    override fun attachCastButton(customCastButton: MediaRouteButton) {
        castManager.attachCastButton(customCastButton)
    }

    override fun selectCastCaptionTrack(languageCode: String?, hasAccessibilityFeatures: Boolean) {
        castManager.selectCastCaptionTrack(languageCode, hasAccessibilityFeatures)
    }

    override val timeLabelObservable: Observable<String>
        get() = discoveryPlayerPresenter.timeLabelObservable

    /**
     * Calls bindLifecycle on the wrapper, both managers, both session-scoped handlers and the
     * debug tracker, in that order. Reading castAdsHandler and castErrorHandler here triggers
     * their lazy Koin lookup if nothing has read them yet, so the player session scope must still
     * supply them when this runs.
     */
    override fun bindLifecycle(lifecycle: Lifecycle) {
        exoPlayerWrapper.bindLifecycle(lifecycle)
        videoAboutToEndManager.bindLifecycle(lifecycle)
        skipSectionManager.bindLifecycle(lifecycle)
        castAdsHandler.bindLifecycle(lifecycle)
        castErrorHandler.bindLifecycle(lifecycle)
        debugInformationTrackerProvider.bindLifecycle(lifecycle)
    }

    /**
     * Inserts a single item at pos through the playlist, just as addVideoItems does for a list.
     */
    override fun addVideoItem(videoItem: MediaItem, pos: Int) {
        playlist.addVideoItem(videoItem, pos)
    }

    override val availableCaptionTracks: Observable<List<CastTrack>>
        get() = castManager.availableCaptionTracks

    override val statusMessageObservable: Observable<String>
        get() = discoveryPlayerPresenter.statusMessageObservable

    /**
     * Forwarded from the presenter like the other control events and read again on each access.
     */
    override val controlsHiddenEvent: Observable<PlayerViewState.Event>
        get() = discoveryPlayerPresenter.controlsHiddenEvent
}
