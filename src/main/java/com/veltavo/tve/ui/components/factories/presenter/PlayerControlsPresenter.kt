/*
 * Connects a video controller view's Rx streams to analytics click and playback events, LiveData
 * outputs, media-session actions and accessibility timers. Every subscription is made once, from
 * init, and goes into one CompositeDisposable, which release() clears before it unregisters the
 * HDMI receiver. The observers write shared state: the current collection item, the ad flag and
 * title, the up-next video and a seek flag. sendComponentEvent reads that state whenever it builds
 * a click event. One progressTimer slot is shared by the play-next seek timer and the
 * key-injection timer, so starting either one cancels the other. release() unregisters the
 * receiver, so registerHdmiReceiver is expected to run before it.
 */
package com.veltavo.tve.ui.components.factories.presenter

import android.app.Instrumentation
import android.content.IntentFilter
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veltavo.common.ContextUtils
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.playnext.PlayNextEvent
import com.veltavo.scitve.R
import com.veltavo.tve.config.DeviceConfig
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentClickEvent
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTriggers
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.extensions.EMPTY
import com.veltavo.tve.receiver.HdmiAudioReceiver
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.views.CustomVideoControllerView
import com.veltavo.tve.utils.DeviceUtils
import com.veltavo.utils.addTo
import com.veltavo.videoplayer.common.contentmodel.PlaylistItem
import com.veltavo.videoplayer.common.core.PlaybackType
import com.veltavo.videoplayer.common.core.PlayerState
import com.veltavo.videoplayer.common.events.PlayerControlEvent
import com.veltavo.videoplayer.common.mediasession.MediaSessionEvent
import com.veltavo.videoplayer.common.plugin.ads.AdEvent
import com.veltavo.videoplayer.common.plugin.ads.AdEventData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class PlayerControlsPresenter(
    private val lunaVideoContainer: CustomVideoControllerView,
    private val internalName: String
) : KoinComponent {
    /**
     * When true, media-session play, pause, rewind, fast-forward and seek commands are not
     * forwarded to the player, but Stop is still handled.
     */
    private var isJipChannel = false
    /**
     * The single timer slot used by startSeekTimer and startPlayPauseKeyTimer; each disposes the
     * previous timer first. It is not in disposables, so release disposes it separately.
     */
    private var progressTimer: Disposable? = null
    /**
     * Set after the first scrub, forward or rewind click and cleared on PlayerState.SeekCompleted,
     * so a run of seek clicks reports one click event.
     */
    private var seekEventSent: Boolean = false
    /**
     * Latest value from the up-next subject; it is attached to every click event.
     */
    private var upNextVideo: Video? = null
    private var collectionItem: CollectionItem? = null
    /**
     * True from AdBreakStart or AdStart until AdBreakEnd or AdComplete; while true, click events
     * report the type "ad" instead of the item type.
     */
    private var adPlaying = false
    /**
     * Content id of the last END_CARD playlist item; it is reported on the next Ready state and
     * then cleared.
     */
    private var endCardContentId: String? = null
    /**
     * Changed only on ad start events; AdBreakStart and client-side AdStart reset it to empty,
     * while server-side AdStart sets the ad's title.
     */
    private var adTitle = String.EMPTY
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * These LiveEvents are fed with postValue, because the Rx streams that write them may emit off
     * the main thread.
     */
    private val audioPlugState: MutableLiveEvent<Int> = MutableLiveEvent()
    private val videoCompleted: MutableLiveEvent<Unit> = MutableLiveEvent()
    private val fastForwardSpeed: MutableLiveEvent<Int> = MutableLiveEvent()
    private val rewindSpeed: MutableLiveEvent<Int> = MutableLiveEvent()
    private val playerViewModel: AccessibilityViewModel by inject()

    private val playNextDismissed: MutableLiveEvent<Unit> = MutableLiveEvent()
    private val eventManager: EventManager by inject()
    private var contentTitle: String = ""

    private val hdmiReceiver: HdmiAudioReceiver = HdmiAudioReceiver()

    private val componentEventTriggers: ComponentEventTriggers by inject()

    /**
     * Subscribing happens during construction, so the container's observables must already exist
     * when the presenter is created.
     */
    init {
        handlePlayerControlsInit()
    }

    /**
     * Clamps only the lower bound: -500 becomes 0 and 12000 is returned unchanged, with no upper
     * limit.
     */
    fun clampSeekDuration(seekDuration: Long): Long {
        return when {
            seekDuration < 0 -> 0 // Ensure seek duration is not less than 0
            else -> seekDuration
        }
    }

    fun setJipChannel(isJipChannel: Boolean) {
        this.isJipChannel = isJipChannel
    }

    /**
     * Already called from init, so each further call adds another subscription to the same
     * subject.
     */
    fun observeUpNextVideo(upNextVideoSubject: PublishSubject<Video>) {
        disposables.add(upNextVideoSubject.subscribe({
            upNextVideo = it
        }, Timber.Forest::e))
    }

    /**
     * For a server-side AdStart the event data is assumed to be AdStartData, and a null title
     * gives an empty string. Every other ad event gives the empty string.
     */
    fun getAdTitle(eventType: AdEvent): String = if (eventType is AdEvent.AdStart && eventType.isServerSide) {
        val adEventData: AdEventData = eventType.data
        (adEventData as AdEventData.ServerSideAdEventData.AdStartData).title ?: ""
    } else {
        String.EMPTY
    }

    private fun observeFastForwardSpeed() {
        lunaVideoContainer.ffSpeedFactorObservable.subscribe { fastForwardSpeed.postValue(it) }
            ?.addTo(disposables)
    }

    fun getFastForwardSpeedData(): LiveData<Int> {
        return fastForwardSpeed
    }

    fun onControlsVisible(isVisible: Boolean) {
        lunaVideoContainer.controlVisible = isVisible
    }

    private fun observeHdmiAudioPlug() {
        hdmiReceiver.audioPlugStateObservable()
            .subscribe({ audioPlugState.postValue(it) }, { Timber.e(it) })
            .addTo(disposables)
    }

    fun getAudioPlugStateData(): MutableLiveEvent<Int> {
        return audioPlugState
    }

    /**
     * ACTION_HDMI_AUDIO_PLUG is a sticky broadcast, so registerReceiver returns the last plug
     * intent and the current state is posted at once. The value is -1 when there is no context, no
     * sticky intent or no state extra.
     */
    fun registerHdmiReceiver() {
        val intent = lunaVideoContainer.context?.registerReceiver(
            hdmiReceiver,
            IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG)
        )
        var state = intent?.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1) ?: -1
        audioPlugState.postValue(state)
    }

    fun getPlayNextDismissed(): LiveData<Unit> {
        return playNextDismissed
    }

    /**
     * Makes two subscriptions on the same state stream. The first sends play or pause analytics,
     * and on Playing also sends a playback-tracking event when the video asks for it; it does
     * nothing while no collection item is set.
     */
    private fun observePlayerState(videoPlayerStateObservable: Observable<PlayerState>) {
        videoPlayerStateObservable.filter { it is PlayerState.Playing || it is PlayerState.Paused }
            .subscribe({ playerState ->
                collectionItem?.let { collectionItem ->
                    val event = when (playerState) {
                        is PlayerState.Playing -> {
                            EventFactory.playEvent(collectionItem)
                        }
                        else -> {
                            EventFactory.pauseEvent(collectionItem)
                        }
                    }
                    eventManager.send(event)

                    if (playerState is PlayerState.Playing &&
                        collectionItem.video?.shouldTrackPlayback == true
                    ) {
                        eventManager.send(EventFactory.playbackTrackingEvent(collectionItem))
                    }
                }
            }, {
                Timber.e(it)
            }).addTo(disposables)

        // The second subscription re-arms seek click reporting when a seek completes. On Ready it
        // reports the pending end-card content once.
        videoPlayerStateObservable.filter { it is PlayerState.Ready || it is PlayerState.SeekCompleted }
            .subscribe({ playerState ->
                when (playerState) {
                    is PlayerState.SeekCompleted -> {
                        seekEventSent = false
                    }
                    is PlayerState.Ready -> {
                        endCardContentId?.let {
                            componentEventTriggers.reportReady(it, null)
                        }
                        // Cleared even when already null, so reportReady fires at most once for
                        // each END_CARD item.
                        endCardContentId = null
                    }
                    else -> Timber.d("Type unspecified ${-1} : $playerState")
                }
            }, {
                Timber.e(it)
            }).addTo(disposables)
    }

    /**
     * The first subscription sends ad-break analytics only while a collection item is set. The
     * second subscription tracks ad state for all ad events.
     */
    private fun observeAdEvents(adEventObservable: Observable<AdEvent>) {
        adEventObservable.filter { it is AdEvent.AdBreakStart }
            .subscribe({
                collectionItem?.let { collectionItem ->
                    eventManager.send(EventFactory.adBreakStartEvent(collectionItem))
                }
            }, { err ->
                Timber.e(err)
            }).addTo(disposables)

        // AdBreakStart sets adTitle to empty, and a later server-side AdStart fills in the title,
        // so a title never carries over from an earlier break.
        adEventObservable.subscribe { adEvent ->
            when (adEvent) {
                is AdEvent.AdBreakStart, is AdEvent.AdStart -> {
                    adPlaying = true
                    adTitle = getAdTitle(adEvent)
                }
                is AdEvent.AdBreakEnd, is AdEvent.AdComplete -> {
                    adPlaying = false
                }
                else -> {}
            }
        }.addTo(disposables)
    }

    private fun observeControlsVisible(controlsVisibleObservable: Observable<Boolean>) {
        controlsVisibleObservable.subscribe(::onControlsVisible).addTo(disposables)
    }

    /**
     * The subscriptions are created only in init, so a released presenter stays silent and is not
     * meant to be reused.
     */
    fun release() {
        progressTimer?.dispose()
        disposables.clear()
        unregisterHdmiReceiver()
    }

    /**
     * Sets the text views on the overlay to enabled/disabled and restarts
     * the matching control timer.
     */
    fun applyPlayNextLayout(enable: Boolean) {
        // On TV it restarts the 6-second seek timer and rewires D-pad focus. When enabled, both
        // the thumbnail's right neighbour and the close button's left neighbour become the title.
        // When disabled, the thumbnail and the close button point at each other and skip the
        // title.
        setControlsEnabled(enable)
        if (DeviceConfig.isTvDevice()) {
            startSeekTimer()
            with(lunaVideoContainer) {
                if (enable) {
                    findViewById<View>(R.id.play_next_thumbnail)?.nextFocusRightId =
                        R.id.play_next_title
                    findViewById<View>(R.id.play_next_close_layout)?.nextFocusLeftId =
                        R.id.play_next_title
                } else {
                    findViewById<View>(R.id.play_next_close_layout)?.nextFocusLeftId =
                        R.id.play_next_thumbnail
                    findViewById<View>(R.id.play_next_thumbnail)?.nextFocusRightId =
                        R.id.play_next_close_layout
                }
            }
        } else {
            // On non-TV devices it acts only when the view is attached, because the timer later
            // posts to the view and reads its context.
            if (lunaVideoContainer.isAttachedToWindow) {

                startPlayPauseKeyTimer()

                /**
                 * Clears the backgrounds of the rewind/forward buttons.
                 */
                if (!enable) {
                    lunaVideoContainer.apply {
                        // The rewind and forward buttons are expected in the layout; a missing
                        // view throws here.
                        findViewById<View>(R.id.rewind)!!.background = null
                        findViewById<View>(R.id.forward)!!.background = null
                    }
                }
            }
        }
    }

    /**
     * Restarts the timer that updates the text views on its first tick and
     * sends play/pause key events on the later ticks while accessibility is enabled.
     */
    private fun startPlayPauseKeyTimer() {
        // intervalRange(1, 3, 8, 2) emits 1 at 8s, 2 at 10s and 3 at 12s. Tick 1 updates the
        // overlay's accessible state. Ticks 2 and 3 each inject a media play/pause key when
        // accessibility is on, so the key is pressed twice in total.
        progressTimer?.dispose()

        progressTimer = Observable.intervalRange(
            1L,
            3L,
            8L,
            2L,
            TimeUnit.SECONDS
        ).timestamp(TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
            .subscribe({ timed ->
                if (timed.value() != 1L) {
                    try {
                        if (DeviceUtils.isAccessibilityEnabled(lunaVideoContainer.context)) {
                            // Instrumentation.sendKeyDownUpSync cannot be called on the main
                            // thread; here it runs on the interval's background scheduler.
                            Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                        }
                    } catch (e: InterruptedException) {
                        // interrupted key injection is ignored
                    }
                } else {
                    val accessible = DeviceUtils.isAccessibilityEnabled(lunaVideoContainer.context)
                    // The view update is posted to the UI thread because this tick arrives on a
                    // background thread.
                    lunaVideoContainer.post { setControlsEnabled(accessible) }
                }
            }, { Timber.e(it) })
    }

    private fun observeRwdSpeed() {
        lunaVideoContainer.rwdSpeedFactorObservable.subscribe { rewindSpeed.postValue(it) }?.addTo(disposables)
    }

    fun getRewindSpeedData(): LiveData<Int> {
        return rewindSpeed
    }

    /**
     * Restarts the timer that updates the enabled state of the overlay
     * text views once after 6 seconds.
     */
    private fun startSeekTimer() {
        // intervalRange(0, 1, 6, 0) emits the single value 0 after 6 seconds.
        progressTimer?.dispose()

        progressTimer = Observable.intervalRange(
            0,
            1,
            6,
            0,
            TimeUnit.SECONDS
        )
            .timestamp(TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread because of observeOn, so the views can be updated
                // directly.
                setControlsEnabled(enable = DeviceUtils.isAccessibilityEnabled(lunaVideoContainer.context))
            }
            .subscribe()
    }

    private fun observeVideoCompleted() {
        // Completions that will auto-play the next item are not reported; only other completions
        // reach videoCompleted.
        lunaVideoContainer.videoCompletedObservable.subscribe {
            if (!it.isAutoPlayNext) videoCompleted.postValue(Unit)
        }.addTo(disposables)
    }

    fun getVideoCompleted(): MutableLiveEvent<Unit> {
        return videoCompleted
    }

    private fun unregisterHdmiReceiver() = lunaVideoContainer.context?.unregisterReceiver(hdmiReceiver)

    private fun observeMediaSession() {
        // Stop handling runs before the JIP check, so Stop finishes the activity even on a JIP
        // channel.
        lunaVideoContainer.mediaSessionObservable.subscribe {
            handleMediaSessionEvent(it)

            if (!isJipChannel) {
                // Seek positions pass through clampSeekDuration, so a negative position seeks to
                // 0.
                when (it) {
                    MediaSessionEvent.Play -> lunaVideoContainer.play()
                    MediaSessionEvent.Pause -> lunaVideoContainer.pause()
                    MediaSessionEvent.Rewind -> lunaVideoContainer.rewind()
                    MediaSessionEvent.FastForward -> lunaVideoContainer.fastForward()
                    is MediaSessionEvent.SeekTo -> lunaVideoContainer.seekTo(clampSeekDuration(it.position))
                    else -> Timber.d("No media action")
                }
            }
        }.addTo(disposables)
    }

    private fun observePlaylistItemPlayback() {
        // listen for new playback of play next items
        lunaVideoContainer.newPlaylistItemPlaybackObservable.subscribe {
            // Only END_CARD items are recorded. A null contentId keeps any id that is still
            // pending.
            if (it.metadata?.playbackType == PlaybackType.END_CARD) {
                it.contentId?.let {
                    endCardContentId = it
                }
            }
        }.addTo(disposables)
    }

    fun setCollectionItem(collectionItem: CollectionItem?) {
        this.collectionItem = collectionItem
    }

    fun observePlayerControls() {
        disposables.add(lunaVideoContainer.playerControlsInteractionObservable.subscribe(
            {
                // Unmapped events become NONE, and dispatchControlElement then drops them.
                dispatchControlElement(mapControlEvent(it))
            },
            {
                Timber.e(it)
            }
        ))
    }

    /**
     * SubtitleOn, SubtitleOff and ClosedCaption all report CLOSEDCAPTION. Any other event not
     * listed maps to NONE.
     */
    fun mapControlEvent(event: PlayerControlEvent): ClickElement {
        return when (event) {
            PlayerControlEvent.Play -> ClickElement.PLAY
            PlayerControlEvent.Pause -> ClickElement.PAUSE
            PlayerControlEvent.Forward -> ClickElement.FORWARD
            PlayerControlEvent.Rewind -> ClickElement.REWIND
            PlayerControlEvent.SkipForward -> ClickElement.SKIPFWD
            PlayerControlEvent.SelectAudio -> ClickElement.SELECTAUDIO
            PlayerControlEvent.Fullscreen -> ClickElement.FULLSCREEN
            PlayerControlEvent.SubtitleOn -> ClickElement.CLOSEDCAPTION
            PlayerControlEvent.SubtitleOff -> ClickElement.CLOSEDCAPTION
            PlayerControlEvent.ClosedCaption -> ClickElement.CLOSEDCAPTION
            PlayerControlEvent.PlayButton -> ClickElement.PLAYBUTTON
            PlayerControlEvent.Scrub -> ClickElement.SCRUB
            PlayerControlEvent.SkipIntro -> ClickElement.SKIPINTRO
            PlayerControlEvent.SkipRecap -> ClickElement.SKIPRECAP
            else -> ClickElement.NONE
        }
    }

    private fun handlePlayerControlsInit() {
        observePlayerControls()
        observeMediaSession()
        observeHdmiAudioPlug()
        observeVideoCompleted()
        observePlaylistItemPlayback()
        observeFastForwardSpeed()
        observeRwdSpeed()
        observePlayNextEvents()
        observePlayerState(lunaVideoContainer.playerStateObservable)
        observeUpNextVideo(lunaVideoContainer.upNextVideoSubject)
        observeAdEvents(lunaVideoContainer.adEventObservable)
        observeControlsVisible(lunaVideoContainer.controlsVisibilityObservable())
    }

    /**
     * Dismissals caused by a play-next click are filtered out. Clicks instead arrive as
     * PlaylistItem values from upNextClickedObservable, so PLAY_NEXT_CLICK handling is entered
     * from that stream only.
     */
    private fun observePlayNextEvents() {
        val playNextEventObservable =
            lunaVideoContainer.overlayPlayNextEvents
                .filter { isOverlayEventDismissible(it) }

        Observable.merge<Any>(playNextEventObservable, lunaVideoContainer.upNextClickedObservable)
            .subscribe({
                handlePlayNextEvent(it)
            }, {
                Timber.e(it)
            }).addTo(disposables)
    }

    /**
     * True for every event except a Dismissed with PLAY_NEXT_CLICK. Non-Dismissed events that pass
     * are then ignored by handlePlayNextEvent.
     */
    private fun isOverlayEventDismissible(overlayEvent: PlayNextEvent): Boolean =
        overlayEvent !is PlayNextEvent.Dismissed ||
            overlayEvent.dismissType != PlayNextEvent.PlayNextDismissType.PLAY_NEXT_CLICK

    private fun handlePlayNextEvent(event: Any) {
        when (event) {
            is PlayNextEvent.Dismissed -> handlePlayNextDismiss(event.dismissType)
            is PlaylistItem -> handlePlayNextDismiss(PlayNextEvent.PlayNextDismissType.PLAY_NEXT_CLICK)
            else -> Timber.d("other event")
        }
    }

    /**
     * A play-next click reports ENDCARD and signals playNextDismissed. A close click reports
     * CANCEL without that signal. A countdown end triggers its own event and also signals
     * playNextDismissed.
     */
    private fun handlePlayNextDismiss(dismissType: PlayNextEvent.PlayNextDismissType) {
        when (dismissType) {
            PlayNextEvent.PlayNextDismissType.PLAY_NEXT_CLICK -> {
                dispatchControlElement(ClickElement.ENDCARD)

                playNextDismissed.call()
            }
            PlayNextEvent.PlayNextDismissType.CLOSE_CLICK -> {
                componentEventTriggers.onPlayNextClose(ClickElement.CANCEL)
            }
            PlayNextEvent.PlayNextDismissType.COUNTDOWN_END -> {
                componentEventTriggers.onPlayNextCountdownEnd()

                playNextDismissed.call()
            }
            else -> {}
        }
    }

    /**
     * Example: FORWARD, FORWARD, REWIND with no SeekCompleted in between sends a single FORWARD
     * event. The flag is set even when sending is skipped.
     */
    private fun dispatchControlElement(element: ClickElement) {
        when (element) {
            ClickElement.NONE -> {}
            ClickElement.SCRUB, ClickElement.FORWARD, ClickElement.REWIND -> {
                if (seekEventSent.not()) {
                    sendComponentEvent(element)
                }
                seekEventSent = true
            }
            else -> {
                sendComponentEvent(element)
            }
        }
    }

    /**
     * With no collection item, the name and the non-ad type are null. The ad title and the up-next
     * video are the latest values seen by the observers.
     */
    private fun sendComponentEvent(element: ClickElement) {
        componentEventTriggers.trigger(
            ComponentClickEvent(
                collectionItem?.let { componentEventTriggers.getItemName(it) },
                element,
                upNextVideo,
                if (adPlaying) {
                    "ad"
                } else {
                    collectionItem?.let { componentEventTriggers.getItemType(it) }
                },
                adTitle,
                internalName
            )
        )
    }

    private fun handleMediaSessionEvent(mediaSessionEvent: MediaSessionEvent) {
        when (mediaSessionEvent) {
            is MediaSessionEvent.Stop -> {
                // The activity is looked up from the view; if none is found, Stop does nothing.
                ContextUtils.findActivity(lunaVideoContainer)?.finish()
            }
            else -> {
                /* No-op */
            }
        }
    }

    fun getPlayerViewModelLive(): MutableLiveData<Boolean> {
        return playerViewModel.accessibilityState
    }

    /**
     * Views missing from the current layout are dropped by listOfNotNull, so one list serves both
     * the player and the play-next overlays. It must run on the main thread, as its callers
     * arrange.
     */
    private fun setControlsEnabled(enable: Boolean) {
        lunaVideoContainer.run {
            playerViewModel.setViewsAccessible(
                listOfNotNull<View>(
                    findViewById(
                        R.id.player_season_episode_rating
                    ), findViewById(
                        R.id.player_season_episode_number_label
                    ),
                    findViewById(
                        R.id.player_title
                    ),
                    findViewById(
                        R.id.player_subtitle

                    ),
                    findViewById(
                        R.id.play_next_label_text
                    ),
                    findViewById(
                        R.id.play_next_title
                    ),
                    findViewById(
                        R.id.play_next_subtitle
                    ),
                    findViewById(R.id.play_next_tv_rating),
                    findViewById(R.id.play_next_extra_info),
                ),
                enable
            )
        }
    }

    companion object {
        const val MAX_SEEK_STEPS = 8
    }
}
