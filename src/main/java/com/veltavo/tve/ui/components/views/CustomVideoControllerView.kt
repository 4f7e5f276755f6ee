/*
 * One ExoPlayerWrapper is shared by a DiscoveryVideoPlayer, its presenter and delegate, and a
 * DiscoveryMediaPlayerView whose inflated controls this class drives. loadVideo and loadChannel
 * reset the per-item state, run PlaybackUseCase and then ask SonicRepository for the stream URL,
 * which goes into a MediaItem handed to the player; loadVideo also fetches the next video for the
 * up-next overlay. The subscriptions made in bindPlayer map the delegate's and player's streams
 * onto views and onto two speed-factor subjects, where 0 means disabled, 1 idle and 2, 4 or 8 an
 * active speed. Progress is reported every 30 seconds while playing, on pause or end, before up
 * next loads, and on detach, which also clears every subscription.
 */
package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import com.veltavo.ads.ssai.PlayerTimeConversion
import com.veltavo.audio.AudioTrackManager
import com.veltavo.captions.CaptionTrackManager
import com.veltavo.cast.CastManager
import com.veltavo.debugoverlay.tracking.DebugInformationTrackerProvider
import com.veltavo.exoplayer.ExoPlayerEventHandler
import com.veltavo.exoplayer.ExoPlayerWrapper
import com.veltavo.exoplayer.SkipSectionManager
import com.veltavo.exoplayer.VideoAboutToEndManager
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.domain.repository.NextVideoRepository
import com.veltavo.luna.domain.usecases.GetNextVideosUseCase
import com.veltavo.luna.domain.usecases.PlaybackUseCase
import com.veltavo.luna.domain.usecases.progress.ReportProgressUseCase
import com.veltavo.partners.DefaultPartnerLogoLoader
import com.veltavo.playerview.BasePlayerView
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.playlist.PlaylistItemResolver
import com.veltavo.playnext.PlayNextEvent
import com.veltavo.presenter.DiscoveryPlayerPresenter
import com.veltavo.presenter.DiscoveryPlayerPresenterDelegate
import com.veltavo.presenter.PlayerEventsCoordinator
import com.veltavo.scitve.R
import com.veltavo.sonicclient.model.SChannelPlaybackInfo
import com.veltavo.sonicclient.model.SVideoPlaybackInfo
import com.veltavo.tracks.selection.DefaultTrackSelectionViewHandler
import com.veltavo.utils.ResourcesWrapper
import com.veltavo.utils.addTo
import com.veltavo.utils.hdmi.mode.HdmiModeSwitcher
import com.veltavo.videoplayer.DiscoveryVideoPlayer
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.contentmodel.PlaylistItem
import com.veltavo.videoplayer.common.core.MediaMetaData
import com.veltavo.videoplayer.common.core.PlaybackEvent
import com.veltavo.videoplayer.common.core.PlaybackType
import com.veltavo.videoplayer.common.core.PlayerState
import com.veltavo.videoplayer.common.core.VideoStreamType
import com.veltavo.videoplayer.common.events.PlaybackCompletedEvent
import com.veltavo.videoplayer.common.events.PlayerControlEvent
import com.veltavo.videoplayer.common.mediasession.MediaSessionEvent
import com.veltavo.videoplayer.common.plugin.ads.AdEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The player of the player page: plays a video or a channel on DiscoveryVideoPlayer, shows its
 * controls (play/pause, fast-forward/rewind at rising speed factors, progress bar, titles), reports
 * progress to the content service and offers the next video near the end.
 */
class CustomVideoControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BasePlayerView(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Koin resolves these fields lazily, on first read; lunaSdk is read only for the brand id of
     * playback requests.
     */
    private val lunaSdk: LunaSdk by inject()
    private val sonicRepository: SonicRepository by inject()
    /**
     * The use cases are built on first use and share the injected repository; get() takes the
     * first dependency from Koin.
     */
    private val playbackUseCase by lazy { PlaybackUseCase(get(), sonicRepository) }
    private val reportProgressUseCase by lazy { ReportProgressUseCase(sonicRepository) }
    private val nextVideoRepository by lazy { NextVideoRepository(GetNextVideosUseCase(sonicRepository)) }

    /**
     * This single wrapper is passed to the delegate, coordinator, presenter, event handler,
     * about-to-end manager and player, so all of them act on one playback; isPlaying and
     * currentPositionMs are read straight from it below.
     */
    private val exoPlayerWrapper = ExoPlayerWrapper()
    private val playerView = DiscoveryMediaPlayerView(context)
    /**
     * bindPlayer subscribes to the delegate's streams: titles, positions and durations, show and
     * hide of the controls, and the enabling and disabling of fast-forward and rewind.
     */
    private val delegate = DiscoveryPlayerPresenterDelegate(
        exoPlayerWrapper,
        PlayerEventsCoordinator(exoPlayerWrapper),
        PlayerTimeConversion(),
        ResourcesWrapper(context),
        HdmiModeSwitcher(),
    )
    /**
     * Button presses and speed changes go to the presenter, never straight to the wrapper.
     */
    private val presenter = DiscoveryPlayerPresenter(exoPlayerWrapper, delegate)

    /**
     * This is public; the player's streams are passed on below under this view's own names.
     */
    val player = DiscoveryVideoPlayer(
        ExoPlayerEventHandler(exoPlayerWrapper),
        PlaylistItemResolver(),
        exoPlayerWrapper,
        DefaultTrackSelectionViewHandler(),
        DefaultPartnerLogoLoader(),
        CastManager(),
        VideoAboutToEndManager(exoPlayerWrapper),
        SkipSectionManager(),
        PlayerTimeConversion(),
        discoveryPlayerPresenter = presenter,
        debugInformationTrackerProvider = DebugInformationTrackerProvider(),
        audioTrackManager = AudioTrackManager(),
        captionTrackManager = CaptionTrackManager(),
    )

    /**
     * Holds every subscription made in init and by the loads, until detach clears it.
     */
    private val disposables = CompositeDisposable()
    /**
     * BehaviorSubject, so the current factor can be read synchronously through value; it starts at
     * 1 (idle).
     */
    private val ffSpeedFactor = BehaviorSubject.createDefault(1)
    private val rwdSpeedFactor = BehaviorSubject.createDefault(1)
    /**
     * Only the on-screen buttons push here; calls to play() or pause() from outside send nothing.
     */
    private val controlEvents = PublishSubject.create<PlayerControlEvent>()
    private val upNextClicks = PublishSubject.create<PlaylistItem>()
    private var controllerViewListener: (() -> Unit)? = null
    /**
     * At most one of currentVideo and currentChannel is set after a load; reportProgress takes its
     * ids from them.
     */
    private var currentVideo: Video? = null
    private var currentChannel: Channel? = null
    private var upNext: Video? = null
    /**
     * False until the first report after each load, so that report goes out flagged as the first
     * one.
     */
    private var progressReported = false

    /**
     * Each non-null assignment binds the player to that owner's lifecycle; assigning null only
     * clears the field.
     */
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            value?.let { player.bindLifecycle(it.lifecycle) }
        }

    /**
     * While false, offerUpNext publishes END_OF_PLAYLIST instead of showing the overlay.
     */
    var autoPlayEnabled = false

    var controlVisible = false

    /**
     * Emits each next video fetched by loadVideo.
     */
    val upNextVideoSubject: PublishSubject<Video> = PublishSubject.create()

    val playerStateObservable: Observable<PlayerState> = player.playerStateObservable

    val playerState: PlayerState
        get() = player.playerState

    val adEventObservable: Observable<AdEvent> = player.adEventObservable

    val mediaSessionObservable: Observable<MediaSessionEvent> = player.mediaSessionObservable

    val videoCompletedObservable: Observable<PlaybackCompletedEvent> = player.playbackCompletedObservable

    val overlayPlayNextEvents: Observable<PlayNextEvent> = player.playNextEventObservable

    /**
     * hide() keeps callers from pushing into the subject.
     */
    val upNextClickedObservable: Observable<PlaylistItem> = upNextClicks.hide()

    val playerControlsInteractionObservable: Observable<PlayerControlEvent> = controlEvents.hide()

    /** Speed factor of fast-forward: 1 when it is idle, 0 while it is not possible. */
    val ffSpeedFactorObservable: Observable<Int> = ffSpeedFactor.distinctUntilChanged()

    /**
     * distinctUntilChanged drops repeats, so play() setting an idle factor to 1 again emits
     * nothing.
     */
    val rwdSpeedFactorObservable: Observable<Int> = rwdSpeedFactor.distinctUntilChanged()

    /**
     * Each Started event becomes a PlaylistItem with the same id and metadata.
     */
    val newPlaylistItemPlaybackObservable: Observable<PlaylistItem> = player.playbackEventObservable
        .ofType(PlaybackEvent.Started::class.java)
        .map { PlaylistItem(it.item.id, it.item.metadata) }

    /**
     * Each new current media item becomes stream metadata carrying only its URL.
     */
    val analyticsMetaDataObservable: Observable<MediaMetaData> = player.currentMediaItemObservable
        .map { MediaMetaData.Stream(it.streamUrl) }

    /**
     * bindButtons and bindPlayer look views up with requireViewById, which throws on a missing id,
     * so they run only after the controls layout has been inflated into the player view.
     */
    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        LayoutInflater.from(context).inflate(R.layout.player_controls, playerView, true)
        player.attachPlayerView(playerView)
        // The player view takes the focus, so remote keys reach it and show the controls.
        playerView.isFocusable = true
        bindButtons()
        bindPlayer()
    }

    fun controlsVisibilityObservable(): Observable<Boolean> = exoPlayerWrapper.controllerVisibilityObservable

    fun isControllerVisible(): Boolean = playerView.isControllerVisible

    /**
     * Called each time the controls are shown.
     */
    fun setOnControllerViewListener(listener: () -> Unit) {
        controllerViewListener = listener
    }

    /**
     * Ends any fast-forward or rewind: an active factor goes back to 1 (4 becomes 1), while a
     * disabled 0 stays 0.
     */
    fun play() {
        ffSpeedFactor.onNext(if (ffSpeedFactor.value == 0) 0 else 1)
        rwdSpeedFactor.onNext(if (rwdSpeedFactor.value == 0) 0 else 1)
        presenter.onClick(DiscoveryPlayerPresenter.Click.PLAY)
    }

    fun pause() = presenter.onClick(DiscoveryPlayerPresenter.Click.PAUSE)

    /** Each press doubles the fast-forward speed, from 2x up to 8x, then starts again at 2x. */
    fun fastForward() {
        // While fast-forward is disabled, the press does nothing and the presenter gets no click.
        if (ffSpeedFactor.value == 0) return
        // From idle the first press gives 2, then 4, then 8, then 2 again.
        val factor = nextFactor(ffSpeedFactor.value ?: 1)
        ffSpeedFactor.onNext(factor)
        // Changing direction puts rewind back to idle, unless it is disabled.
        rwdSpeedFactor.onNext(if (rwdSpeedFactor.value == 0) 0 else 1)
        presenter.onClick(DiscoveryPlayerPresenter.Click.FORWARD)
        // The presenter gets the factor as a positive speed; rewind passes it negated.
        presenter.setPlaybackSpeed(factor)
    }

    fun rewind() {
        // While rewind is disabled, the press does nothing.
        if (rwdSpeedFactor.value == 0) return
        val factor = nextFactor(rwdSpeedFactor.value ?: 1)
        rwdSpeedFactor.onNext(factor)
        ffSpeedFactor.onNext(if (ffSpeedFactor.value == 0) 0 else 1)
        presenter.onClick(DiscoveryPlayerPresenter.Click.REWIND)
        presenter.setPlaybackSpeed(-factor)
    }

    fun seekTo(position: Long) = presenter.updatePosition(position)

    fun onLeftDpadFocused() = showControls()

    fun onRightDpadFocused() = showControls()

    /**
     * Clears the channel, the up-next video and the first-report flag before the requests start.
     * The stream request begins at the saved viewing position, or 0 when there is none.
     * firstOrError turns an empty response stream into an error, and errors are only logged, so
     * the player keeps its previous item.
     */
    fun loadVideo(video: Video, fromDeeplinkPageLoad: Boolean) {
        currentVideo = video
        currentChannel = null
        upNext = null
        progressReported = false
        // The service gives the stream only for content the session's packages cover.
        playbackUseCase.play(LunaSdk.PlaybackArgs.VodArgs(lunaSdk.getConfigFeature().getBrandId()))
            .andThen(sonicRepository.getVideoPlaybackResponse(SVideoPlaybackInfo(video.id, video.viewingPositionMs ?: 0L)).firstOrError())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                player.loadMediaItem(video.toMediaItem().copy(streamUrl = response.streamUrl), true)
            }, { Timber.e(it) })
            .addTo(disposables)
        // On failure upNext stays null, so the about-to-end signal later leads to END_OF_PLAYLIST.
        nextVideoRepository.fetchNextVideo(video.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ next ->
                upNext = next
                upNextVideoSubject.onNext(next)
            }, { Timber.d(it, "no next video") })
            .addTo(disposables)
    }

    /**
     * A channel gets no next-video fetch, so upNext stays null. Its media item has the fixed
     * LIVE_WINDOW_MS duration, 4 × 60 × 60 × 1000 = 14,400,000 ms, instead of a video's own
     * duration.
     */
    fun loadChannel(channel: Channel, fromDeeplinkPageLoad: Boolean) {
        currentChannel = channel
        currentVideo = null
        upNext = null
        progressReported = false
        playbackUseCase.play(LunaSdk.PlaybackArgs.LiveArgs(channel.id, lunaSdk.getConfigFeature().getBrandId()))
            .andThen(sonicRepository.getChannelPlaybackResponse(SChannelPlaybackInfo(channel.id)).firstOrError())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                player.loadMediaItem(
                    MediaItem(
                        id = channel.id,
                        streamUrl = response.streamUrl,
                        durationMs = LIVE_WINDOW_MS,
                        metadata = MediaItem.Metadata(
                            title = channel.title.orEmpty(),
                            videoStreamType = VideoStreamType.Live,
                        ),
                    ),
                    true,
                )
            }, { Timber.e(it) })
            .addTo(disposables)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // While the controls are visible, BACK is consumed on both down and up so the page stays
        // open; the controls hide only on the up.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && isControllerVisible()) {
            if (event.action == KeyEvent.ACTION_UP) presenter.hideControls()
            return true
        }
        // Keys reach the player view even while the focus is elsewhere, so a key press shows the controls.
        if (!playerView.hasFocus() && playerView.dispatchKeyEvent(event)) return true
        // All other keys go the usual way.
        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The player page opens with the focus on the player, so the remote's keys reach it.
        doOnLayout { playerView.requestFocus() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reported before the clear; that report's subscription is not added to disposables, so
        // the clear does not cancel it.
        reportProgress()
        disposables.clear()
        presenter.onDestroy()
    }

    private fun showControls() = presenter.showControls()

    /**
     * Only 2 to 7 double, so the steps are 1→2, 2→4, 4→8 and 8→2. A 0 never gets here because both
     * callers return first.
     */
    private fun nextFactor(current: Int): Int = if (current in 2 until MAX_SPEED_FACTOR) current * 2 else 2

    /**
     * Each control button publishes its control event first, then acts as the matching public
     * method does.
     */
    private fun bindButtons() {
        playerView.requireViewById<View>(R.id.player_play).setOnClickListener {
            controlEvents.onNext(PlayerControlEvent.Play)
            play()
        }
        playerView.requireViewById<View>(R.id.player_pause).setOnClickListener {
            controlEvents.onNext(PlayerControlEvent.Pause)
            pause()
        }
        playerView.requireViewById<View>(R.id.player_ffwd).setOnClickListener {
            controlEvents.onNext(PlayerControlEvent.Forward)
            fastForward()
        }
        playerView.requireViewById<View>(R.id.player_rwd).setOnClickListener {
            controlEvents.onNext(PlayerControlEvent.Rewind)
            rewind()
        }
        playerView.requireViewById<View>(R.id.play_next_thumbnail).setOnClickListener { playUpNext() }
        // Closing keeps upNext but hides the overlay, so the Ended handler below does not load it.
        playerView.requireViewById<View>(R.id.play_next_close_layout).setOnClickListener {
            player.playNextOverlayPublisher.publish(PlayNextEvent.Dismissed(PlayNextEvent.PlayNextDismissType.CLOSE_CLICK))
            setPlayNextVisible(false)
        }
    }

    private fun bindPlayer() {
        val controlsRoot = playerView.requireViewById<View>(R.id.player_controls_root)
        val playButton = playerView.requireViewById<View>(R.id.player_play)
        val pauseButton = playerView.requireViewById<View>(R.id.player_pause)
        val progressBar = playerView.requireViewById<ProgressBar>(R.id.player_progress)
        val main = AndroidSchedulers.mainThread()

        // Focus goes to whichever of Pause or Play is visible, so the remote lands on the toggle.
        delegate.showControlsEvent.subscribe {
            controlsRoot.visibility = View.VISIBLE
            controllerViewListener?.invoke()
            (if (pauseButton.visibility == View.VISIBLE) pauseButton else playButton).requestFocus()
        }.addTo(disposables)
        delegate.hideControlsEvent.subscribe { controlsRoot.visibility = View.GONE }.addTo(disposables)
        // Counts as playing in the Playing state, or in any state other than Paused or Ended while
        // the wrapper still plays, so Pause stays shown during buffering in mid-playback.
        player.playerStateObservable.observeOn(main).subscribe { state ->
            val playing = state is PlayerState.Playing ||
                (state !is PlayerState.Paused && state !is PlayerState.Ended && exoPlayerWrapper.isPlaying())
            // Hiding the focused button would lose the focus, so it moves to the now-visible
            // button, but only when it was on one of them.
            val focusWasOnButton = playButton.hasFocus() || pauseButton.hasFocus()
            playButton.visibility = if (playing) View.GONE else View.VISIBLE
            pauseButton.visibility = if (playing) View.VISIBLE else View.GONE
            if (focusWasOnButton) (if (playing) pauseButton else playButton).requestFocus()
            playerView.requireViewById<View>(R.id.player_loading_view).visibility =
                if (state is PlayerState.Buffering) View.VISIBLE else View.GONE
            // Ending playback by a pause or the end also reports the position.
            if (state is PlayerState.Paused || state is PlayerState.Ended) reportProgress()
        }.addTo(disposables)
        bindText(delegate.titleObservable, R.id.player_title)
        bindText(delegate.subtitleObservable, R.id.player_subtitle)
        bindText(delegate.metadataObservable, R.id.player_season_episode_number_label)
        bindText(delegate.playPositionObservable, R.id.player_position)
        bindText(delegate.durationObservable, R.id.player_duration)
        // combineLatest emits only once all three streams have emitted. Progress is in thousandths
        // of the duration: position 30,000 of 120,000 ms gives 250. A duration of 0 gives 0 and 0
        // instead of dividing by zero.
        Observable.combineLatest(
            delegate.playPositionMsObservable,
            delegate.bufferedPositionMsObservable,
            delegate.durationMsObservable,
        ) { position: Long, buffered: Long, duration: Long ->
            if (duration > 0) Pair(position * 1000 / duration, buffered * 1000 / duration) else Pair(0L, 0L)
        }.subscribe { (progress, secondary) ->
            progressBar.progress = progress.toInt()
            progressBar.secondaryProgress = secondary.toInt()
        }.addTo(disposables)
        // Fast-forward and rewind are possible only outside the dead bands at either end.
        delegate.ffwdDisableEvent.subscribe { ffSpeedFactor.onNext(0) }.addTo(disposables)
        // Enabling restores idle only from the disabled state, so an active factor is kept.
        delegate.ffwdEnableEvent.subscribe { if (ffSpeedFactor.value == 0) ffSpeedFactor.onNext(1) }.addTo(disposables)
        delegate.rwdDisableEvent.subscribe { rwdSpeedFactor.onNext(0) }.addTo(disposables)
        delegate.rwdEnableEvent.subscribe { if (rwdSpeedFactor.value == 0) rwdSpeedFactor.onNext(1) }.addTo(disposables)
        // When playback is back at normal speed, active factors return to 1 and disabled ones stay
        // 0.
        player.playbackSpeedObservable.filter { it == 1f }.subscribe {
            if (ffSpeedFactor.value != 0) ffSpeedFactor.onNext(1)
            if (rwdSpeedFactor.value != 0) rwdSpeedFactor.onNext(1)
        }.addTo(disposables)
        // Only true signals count, observed on the main thread because the overlay's views change.
        player.videoAboutToEndObservable.filter { it }.observeOn(main).subscribe { offerUpNext() }.addTo(disposables)
        // Runs before the completion stream, so the last dismissal is known when completion is told.
        player.playerStateObservable.filter { it is PlayerState.Ended }.subscribe {
            // The overlay still showing at the end means it was neither closed nor clicked, so the
            // countdown counts as run out and the next video loads.
            if (isPlayNextVisible()) {
                player.playNextOverlayPublisher.publish(PlayNextEvent.Dismissed(PlayNextEvent.PlayNextDismissType.COUNTDOWN_END))
                setPlayNextVisible(false)
                upNext?.let { loadVideo(it, false) }
            }
        }.addTo(disposables)
        // Ticks every 30 seconds on the main thread; ticks while paused or buffering report
        // nothing.
        Observable.interval(PROGRESS_REPORT_SECONDS, TimeUnit.SECONDS, main)
            .filter { exoPlayerWrapper.isPlaying() }
            .subscribe { reportProgress() }
            .addTo(disposables)
    }

    /**
     * Each text comes in on the main thread and replaces the view's text.
     */
    private fun bindText(source: Observable<String>, id: Int) {
        val view = playerView.requireViewById<TextView>(id)
        source.observeOn(AndroidSchedulers.mainThread()).subscribe { view.text = it }.addTo(disposables)
    }

    private fun offerUpNext() {
        val next = upNext
        if (next == null || !autoPlayEnabled) {
            player.playNextOverlayPublisher.publish(PlayNextEvent.Dismissed(PlayNextEvent.PlayNextDismissType.END_OF_PLAYLIST))
            return
        }
        playerView.requireViewById<TextView>(R.id.play_next_title).text = next.title
        playerView.requireViewById<TextView>(R.id.play_next_subtitle).text = next.show?.name.orEmpty()
        setPlayNextVisible(true)
    }

    /**
     * Publishes the dismissal, then the click, then an END_CARD item to upNextClicks. The progress
     * report must come before loadVideo, because loadVideo replaces currentVideo and resets the
     * first-report flag.
     */
    private fun playUpNext() {
        val next = upNext ?: return
        val item = next.toMediaItem()
        player.playNextOverlayPublisher.publish(PlayNextEvent.Dismissed(PlayNextEvent.PlayNextDismissType.PLAY_NEXT_CLICK))
        player.playNextOverlayPublisher.publish(PlayNextEvent.PlayNextClicked(item))
        upNextClicks.onNext(PlaylistItem(item.id, item.metadata.copy(playbackType = PlaybackType.END_CARD)))
        setPlayNextVisible(false)
        reportProgress()
        loadVideo(next, false)
    }

    private fun isPlayNextVisible() = playerView.requireViewById<View>(R.id.play_next_root).visibility == View.VISIBLE

    private fun setPlayNextVisible(visible: Boolean) {
        val root = playerView.requireViewById<View>(R.id.play_next_root)
        // Up next leaving with the focus hands it to Pause (or Play) of the controls shown with it; else it went to no button.
        if (!visible && root.hasFocus()) playerView.requireViewById<View>(R.id.player_pause).takeIf { it.visibility == View.VISIBLE }
            ?.requestFocus() ?: playerView.requireViewById<View>(R.id.player_play).requestFocus()
        root.visibility = if (visible) View.VISIBLE else View.GONE
        // Showing the overlay puts the focus on its thumbnail, so the select key plays the next
        // video.
        if (visible) playerView.requireViewById<View>(R.id.play_next_thumbnail).requestFocus()
    }

    /** Reports the position of the video, or that the channel is being watched. */
    private fun reportProgress() {
        // With neither a video nor a channel loaded, nothing is sent.
        val mediaId = currentVideo?.id
        val channelId = currentChannel?.id
        if (mediaId == null && channelId == null) return
        // True only for the first report after a load: the first of two reports gets true, the
        // second false.
        val first = !progressReported
        progressReported = true
        // The first argument marks a live report; the id that does not apply goes as an empty
        // string, and the position comes from the wrapper at call time.
        reportProgressUseCase.reportProgress(
            channelId != null,
            first,
            mediaId.orEmpty(),
            channelId.orEmpty(),
            exoPlayerWrapper.currentPositionMs(),
        ).subscribe({}, { Timber.e(it) })
    }

    /**
     * Playback starts from the saved viewing position, or 0. The extras map may hold nulls when
     * the video lacks a season, an episode or a description.
     */
    private fun Video.toMediaItem() = MediaItem(
        id = id,
        durationMs = durationMs,
        startPositionMs = viewingPositionMs ?: 0L,
        metadata = MediaItem.Metadata(
            title = title.orEmpty(),
            subTitle = show?.name.orEmpty(),
            videoStreamType = if (isLive) VideoStreamType.Live else VideoStreamType.Vod,
            extras = mapOf("SEASON_NUMBER" to seasonNumber, "EPISODE_NUMBER" to episodeNumber, "DESCRIPTION" to description),
        ),
    )

    companion object {
        // Rewind and fast-forward go up to 8x, and a report is sent every 30 seconds while
        // playing. The live window is four hours, in milliseconds.
        private const val MAX_SPEED_FACTOR = 8
        private const val PROGRESS_REPORT_SECONDS = 30L
        private const val LIVE_WINDOW_MS = 4 * 60 * 60 * 1000L
    }
}
