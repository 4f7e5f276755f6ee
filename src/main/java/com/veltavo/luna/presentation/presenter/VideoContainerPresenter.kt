/*
 * Builds a player inside a container view and feeds it streams from the content service.
 * attachView has to run first, since playVideo, playChannel and onViewAttached all act on the
 * player it creates and quietly do nothing while it is null. playVideo and playChannel each run
 * the playback use case first, then request playback info, then load the returned stream URL as a
 * media item on the main thread. onViewAttached and playVideo link up through nextVideoRepository:
 * a completed video replays the repository's next video, and that call fetches the one after it.
 * Every subscription joins one CompositeDisposable, which onViewDetached clears.
 */
package com.veltavo.luna.presentation.presenter

import android.content.res.Configuration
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
import com.veltavo.luna.presentation.VideoContainerView
import com.veltavo.partners.DefaultPartnerLogoLoader
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.playlist.PlaylistItemResolver
import com.veltavo.presenter.DiscoveryPlayerPresenter
import com.veltavo.presenter.DiscoveryPlayerPresenterDelegate
import com.veltavo.presenter.PlayerEventsCoordinator
import com.veltavo.sonicclient.model.SChannelPlaybackInfo
import com.veltavo.sonicclient.model.SVideoPlaybackInfo
import com.veltavo.tracks.selection.DefaultTrackSelectionViewHandler
import com.veltavo.utils.ResourcesWrapper
import com.veltavo.utils.addTo
import com.veltavo.utils.hdmi.mode.HdmiModeSwitcher
import com.veltavo.videoplayer.DiscoveryVideoPlayer
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.VideoStreamType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import timber.log.Timber

/**
 * Plays the videos and channels of a [VideoContainerView] on the player: it starts playback with the
 * content service, asks it for the stream (refused when the user's packages don't cover the
 * content), fetches the next video when [autoFetchNextVideo] is set and, with [autoPlayUpNext],
 * plays it when the current one completes.
 */
class VideoContainerPresenter : KoinComponent {
    private val lunaSdk: LunaSdk by inject()
    private val sonicRepository: SonicRepository by inject()
    /**
     * Lazy, so the use case is built on first play; its first argument comes from Koin.
     */
    private val playbackUseCase by lazy { PlaybackUseCase(get(), sonicRepository) }
    private val nextVideoRepository by lazy { NextVideoRepository(GetNextVideosUseCase(sonicRepository)) }
    /**
     * Uses clear rather than dispose on detach, so the container still accepts subscriptions after
     * the view is attached again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until attachView; a stream that arrives earlier is dropped by the safe calls.
     */
    private var player: DiscoveryVideoPlayer? = null
    private var view: VideoContainerView? = null

    /** Told the orientation and whether the player is fullscreen when the screen turns. */
    var screenOrientationChangeHandler: (Int, Boolean) -> Unit = { _, _ -> }
    /**
     * Read on each playVideo call, so a change applies from the next video.
     */
    var autoFetchNextVideo = true
    /**
     * Read by the completion filter on every event, so a change applies without subscribing again.
     */
    var autoPlayUpNext = true
    /**
     * A PublishSubject does not replay, so a subscriber that comes after the fetch misses that
     * video.
     */
    val upNextVideoSubject: PublishSubject<Video> = PublishSubject.create()

    /** Puts a player into [view]; it plays while [lifecycleOwner] is started. */
    fun attachView(view: VideoContainerView, lifecycleOwner: LifecycleOwner) {
        this.view = view
        val playerView = DiscoveryMediaPlayerView(view.context)
        view.addView(playerView)
        // The same wrapper instance goes to the delegate, the event handler, the about-to-end
        // manager and the player.
        val exoPlayerWrapper = ExoPlayerWrapper()
        val delegate = DiscoveryPlayerPresenterDelegate(
            exoPlayerWrapper, PlayerEventsCoordinator(exoPlayerWrapper), PlayerTimeConversion(),
            ResourcesWrapper(view.context), HdmiModeSwitcher(),
        )
        player = DiscoveryVideoPlayer(
            ExoPlayerEventHandler(exoPlayerWrapper), PlaylistItemResolver(), exoPlayerWrapper,
            DefaultTrackSelectionViewHandler(), DefaultPartnerLogoLoader(), CastManager(),
            VideoAboutToEndManager(exoPlayerWrapper), SkipSectionManager(), PlayerTimeConversion(),
            discoveryPlayerPresenter = DiscoveryPlayerPresenter(exoPlayerWrapper, delegate),
            debugInformationTrackerProvider = DebugInformationTrackerProvider(),
            audioTrackManager = AudioTrackManager(),
            captionTrackManager = CaptionTrackManager(),
        ).also {
            it.attachPlayerView(playerView)
            it.bindLifecycle(lifecycleOwner.lifecycle)
        }
    }

    fun playVideo(video: Video, fromDeeplinkedPageLoad: Boolean, watchFromStart: Boolean) {
        // For example, watchFromStart false with viewingPositionMs 42000 starts at 42000 ms; a
        // null position starts at 0.
        val start = if (watchFromStart) 0L else video.viewingPositionMs ?: 0L
        // andThen requests the stream only after the use case completes; firstOrError fails if no
        // response comes, and any failure is only logged.
        playbackUseCase.play(LunaSdk.PlaybackArgs.VodArgs(lunaSdk.getConfigFeature().getBrandId()))
            .andThen(sonicRepository.getVideoPlaybackResponse(SVideoPlaybackInfo(video.id, start)).firstOrError())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                player?.loadMediaItem(
                    MediaItem(video.id, response.streamUrl, video.durationMs, start, MediaItem.Metadata(video.title.orEmpty())),
                    true,
                )
            }, { Timber.e(it) })
            .addTo(disposables)
        if (autoFetchNextVideo) {
            // Runs alongside the playback request; a failure is logged at debug level and nothing
            // is emitted.
            nextVideoRepository.fetchNextVideo(video.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ upNextVideoSubject.onNext(it) }, { Timber.d(it, "no next video") })
                .addTo(disposables)
        }
    }

    fun playChannel(channel: Channel?, fromDeeplinkedPageLoad: Boolean) {
        // A null channel starts nothing.
        channel ?: return
        // The media item has no duration or start position and is marked as a live stream.
        playbackUseCase.play(LunaSdk.PlaybackArgs.LiveArgs(channel.id, lunaSdk.getConfigFeature().getBrandId()))
            .andThen(sonicRepository.getChannelPlaybackResponse(SChannelPlaybackInfo(channel.id)).firstOrError())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                player?.loadMediaItem(
                    MediaItem(channel.id, response.streamUrl, metadata = MediaItem.Metadata(channel.title.orEmpty(), videoStreamType = VideoStreamType.Live)),
                    true,
                )
            }, { Timber.e(it) })
            .addTo(disposables)
    }

    fun onViewAttached() {
        // Without a player, neither the completion listener nor the orientation call happens.
        val player = player ?: return
        // The next video plays from the start, and autoFetchNextVideo then lets that call fetch
        // the one after it.
        player.playbackCompletedObservable
            .filter { autoPlayUpNext }
            .subscribe { nextVideoRepository.video?.let { playVideo(it, false, true) } }
            .addTo(disposables)
        // With no view or resources, the handler is not called; the flag is true only for
        // landscape.
        view?.resources?.configuration?.orientation?.let { orientation ->
            screenOrientationChangeHandler(orientation, orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    fun onViewDetached() {
        // This also cancels in-flight playback and next-video requests and the completion
        // listener, but the player stays.
        disposables.clear()
    }
}
