/*
 * Declares what a player offers its callers in two kinds of members: RxJava Observable streams of
 * state and events, and calls that load, seek, stop and release media. The four view states
 * (player, controls, loading, error) are StatePublishers, so a late subscriber still gets the
 * latest state; the other streams are plain Observables with no such promise from this interface.
 * The position, duration, seek, rate and player-API calls have the same shapes as
 * DiscoveryPlayerApi's members.
 */
package com.veltavo.videoplayer

import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import com.veltavo.overlay.model.OverlayEvent
import com.veltavo.overlay.model.OverlayState
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.playerview.PlayerViewConfig
import com.veltavo.playnext.PlayNextEvent
import com.veltavo.presenter.PlayerViewState
import com.veltavo.skipsection.model.SkipSectionEnd
import com.veltavo.skipsection.model.SkipSectionStart
import com.veltavo.tracks.MediaTrack
import com.veltavo.videoplayer.common.contentmodel.MediaItem
import com.veltavo.videoplayer.common.core.FullscreenEvent
import com.veltavo.videoplayer.common.core.PlaybackEvent
import com.veltavo.videoplayer.common.core.PlayerStateCallback
import com.veltavo.videoplayer.common.core.PlayerStatus
import com.veltavo.videoplayer.common.core.SeekInitiator
import com.veltavo.videoplayer.common.core.SelectionState
import com.veltavo.videoplayer.common.events.PlaybackCompletedEvent
import com.veltavo.videoplayer.common.events.PlayerControlEvent
import com.veltavo.videoplayer.common.mediasession.MediaSessionEvent
import io.reactivex.Observable

/**
 * The player as the app sees it: its streams of state and events, and the calls on the wrapped
 * player and the player API that DiscoveryVideoPlayer passes through.
 */
interface DiscoveryPlayer {
    val startObservable: Observable<Unit>
    val playerStatusObservable: Observable<PlayerStatus>
    val playbackSpeedObservable: Observable<Float>
    val fullscreenEventObservable: Observable<FullscreenEvent>
    val playerStatusUpdates: Observable<PlayerStatus>
    val videoAboutToEndObservable: Observable<Boolean>
    val skipSectionStartObservable: Observable<SkipSectionStart>
    val skipSectionEndObservable: Observable<SkipSectionEnd>
    val playbackEventObservable: Observable<PlaybackEvent>
    val mediaSessionObservable: Observable<MediaSessionEvent>
    val audioTrackObservable: Observable<MediaTrack.AudioTrack>
    val captionsEnabledObservable: Observable<Boolean>
    val captionTrackObservable: Observable<MediaTrack.CaptionTrack>
    /**
     * Audio and captions each come as the track, its Int index and a SelectionState wrapper, so a
     * subscriber can take whichever form it needs.
     */
    val audioTrackSelectionObservable: Observable<SelectionState<MediaTrack.AudioTrack>>
    val captionsEnabledSelectionObservable: Observable<SelectionState<Boolean>>
    val captionTrackSelectionObservable: Observable<SelectionState<MediaTrack.CaptionTrack>>
    val overlayStateObservable: Observable<OverlayState>
    val overlayEventObservable: Observable<OverlayEvent>
    val currentMediaItemObservable: Observable<MediaItem>
    val playNextEventObservable: Observable<PlayNextEvent>
    val nextItemObservable: Observable<MediaItem>
    val playbackCompletedObservable: Observable<PlaybackCompletedEvent>
    val playerControlEventObservable: Observable<PlayerControlEvent>
    val audioTrackIndexObservable: Observable<Int>
    val captionTrackIndexObservable: Observable<Int>
    val playbackReadyObservable: Observable<Boolean>
    val controlsVisibleObservable: Observable<Boolean>
    val playerStateCallbackObservable: Observable<PlayerStateCallback>
    fun releasePlayerApi()
    /**
     * Takes the same flag as DiscoveryPlayerApi.getPosition, where true maps the position through
     * PlayerTimeConversion.toContentTime and false returns it unchanged.
     */
    fun getPosition(inContentTime: Boolean): Long
    fun getPlayerPosition(ignorePositionFromCast: Boolean): Long
    val playerView: DiscoveryMediaPlayerView?
    fun getBufferedPosition(inContentTime: Boolean): Long
    /**
     * Matches DiscoveryPlayerApi.start, which sets the started flag and records the current
     * position. stopPlayerApi, restartPlayerApi, resetPlayerApi and releasePlayerApi match stop,
     * restart, reset and release there.
     */
    fun startPlayerApi()
    fun stopPlayerApi()
    /**
     * As a StatePublisher, its value is null until the first publish, and each new subscriber
     * first receives the latest state.
     */
    val playerViewState: StatePublisher<PlayerViewState>
    fun restoreState(restoredState: Parcelable?): Parcelable?
    fun restartPlayerApi()
    fun saveState(superState: Parcelable?): Parcelable?
    fun getDuration(inContentTime: Boolean): Long
    /**
     * The view is nullable.
     */
    fun attachPlayerView(view: DiscoveryMediaPlayerView?)
    fun applyPlayerViewConfig(config: PlayerViewConfig)
    val controlsViewState: StatePublisher<PlayerViewState>
    fun setMuted(muted: Boolean)
    val loadingViewState: StatePublisher<PlayerViewState>
    fun setPlaybackRate(value: Float)
    fun resetPlayerApi()
    val errorViewState: StatePublisher<PlayerViewState>
    /**
     * Matches DiscoveryPlayerApi.startPosition, which holds the position at the last start and is
     * 0 after a reset.
     */
    val startPosition: Long
    fun releasePlayer()
    fun resumePlayer()
    fun loadMediaItem(mediaItem: MediaItem, shouldPlay: Boolean)
    fun stop(reset: Boolean)
    /**
     * Matches DiscoveryPlayerApi.seek, which reports a USER initiator as SeekSource.USER and every
     * other initiator as SeekSource.PLAYER.
     */
    fun seek(position: Long, seekInitiator: SeekInitiator)
    fun bindLifecycle(lifecycle: Lifecycle)
}
