/*
 * Hosts a video container and keeps its focus handling, labels and up-next state in step with
 * playback, ads and the page's schedule. A tapped item goes through bindModel to
 * onCollectionItemClicked, which starts a video or a channel, hands the item to the presenter and
 * reports it to the tracker. For live or listing content, player state changes post a handler tick
 * (onUpdateTick) that compares the current item's schedule with the clock. Near the end it reads
 * stream metadata and may swap in the next upcoming item from the page's components. Subscriptions
 * live in compositeDisposable: attach re-subscribes only while it is empty, and detach clears it
 * and cancels any pending tick.
 */
package com.veltavo.tve.ui.components.views.player

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.veltavo.common.getActivity
import com.veltavo.common.isValidTvRating
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ImageSource
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageRequestListener
import com.veltavo.scitve.R
import com.veltavo.tve.config.DeviceConfig
import com.veltavo.tve.databinding.CustomVideoContainerPlayerBinding
import com.veltavo.tve.domain.usecases.SignInEvent
import com.veltavo.tve.domain.usecases.SignInUseCase
import com.veltavo.tve.eventmanager.componenteventtriggers.PlayerComponentEventTracker
import com.veltavo.tve.extensions.firstContentRatingCode
import com.veltavo.tve.ui.components.factories.presenter.PlayerControlsPresenter
import com.veltavo.tve.ui.components.presenters.DetailPresenter
import com.veltavo.tve.ui.components.views.BaseModelView
import com.veltavo.tve.utils.DeviceUtils
import com.veltavo.utils.addTo
import com.veltavo.videoplayer.common.core.MediaMetaData
import com.veltavo.videoplayer.common.core.PlayerState
import com.veltavo.videoplayer.common.plugin.ads.AdEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.inject
import timber.log.Timber
import java.util.Date
import kotlin.math.abs

/**
 * Collection of player controls and view used specifically to player components and pages.
 */
@SuppressLint("ViewConstructor", "AccessibilityFocus")
class PlayerControlsView @JvmOverloads constructor(
    context: Context,
    private val lifecycleOwner: LifecycleOwner? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val fromDeeplinkPageLoad: Boolean = false,
    internalName: String,
    private val pageRequestListener: PageRequestListener? = null,
) : BaseModelView<CollectionItem>(context, attrs, defStyleAttr),
    View.OnFocusChangeListener {

    /**
     * Set to true on every Paused state; computeNextDelay clears it after one use, and while set,
     * onUpdateTick takes the end-window branch even when outside the window.
     */
    private var isVideoEndSkipped = false
    /**
     * True only after playChannel finds a badge id starting with "jip-"; playVideo resets it.
     * Audio command 1 resumes playback only while it is true.
     */
    private var isJipChannel = false
    /**
     * Gates scheduleUpdate, so no tick is posted unless it is true; it also keeps the dpad views
     * gone and lets hideServerSideAdViews act.
     */
    private var isLiveOrListing = false
    /**
     * Holds the metadata subscription from observeMediaMetaData. Each tick and cancelUpdates
     * dispose it first, so at most one metadata subscription stays active.
     */
    private var upNextDisposable: Disposable? = null
    /**
     * Billboard id taken from the last stream URL, compared by updateMetaDataItemIfChanged.
     */
    private var lastMetaDataItem: String? = null
    /**
     * Latest video from upNextVideoSubject; stays null until the subject emits.
     */
    private var upNextVideo: Video? = null
    /**
     * Item whose schedule drives the tick. It is set by playVideo, playChannel, updateUpNextItem
     * and setFallbackTitle, and it is read by upNextMetadataProvider.
     */
    private var currentCollectionItem: CollectionItem? = null
    /**
     * Last ad event received; the rating visibility check keeps the rating hidden while this is
     * AdResumed or AdBreakStarted.
     */
    private var currentAdEvent: AdEvent? = null
    /**
     * Cleared rather than disposed on detach, so it can take new subscriptions; an empty container
     * is the signal for onAttachedToWindow to subscribe again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * A single Runnable instance, so removeCallbacks in scheduleUpdate and cancelUpdates can find
     * and drop the pending tick.
     */
    private val updateRunnable: Runnable = Runnable {
        onUpdateTick()
    }

    private val playerComponentEventTracker: PlayerComponentEventTracker by inject()

    /**
     * Its visibility LiveData is observed in bindPlayerEvents and overwrites isAdBreakActive.
     */
    private val pagePresenter: DetailPresenter = DetailPresenter(internalName)

    private val signInSuccessStateUseCase: SignInUseCase by inject()

    /**
     * Assigned only in getBindingView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CustomVideoContainerPlayerBinding

    /**
     * Reads binding during construction, so getBindingView must already have run before this
     * initializer.
     */
    private val playerPresenter: PlayerControlsPresenter =
        PlayerControlsPresenter(binding.lunaVideoContainer, internalName)

    /**
     * Source of page components for collectionItemsAt; while it is null, every up-next lookup
     * returns null.
     */
    private var componentRenderer: ComponentRenderer? = null
    private var titleView: AppCompatTextView? = null
    private var serverSideAdRoot: View? = null
    private var seasonEpisodeNumberLabel: AppCompatTextView? = null
    private var seasonEpisodeRatingView: AppCompatTextView? = null
    private var playNextTvRating: AppCompatTextView? = null
    private var loadingView: View? = null
    private var playButton: View? = null
    private var pauseButton: View? = null
    private var ffwdButton: View? = null
    private var rwdButton: View? = null
    private var trackSelectionButton: View? = null

    /**
     * Set by ad start events, cleared by ad end events and overwritten by the page presenter's
     * visibility, whichever comes last. It decides whether dpad focus moves to the play controls
     * and whether track selection stays accessible. It is reset on detach.
     */
    private var isAdBreakActive: Boolean = false

    /**
     * Runs on every layout pass, so the rating follows this view's visibility.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        setPlayerSeasonEpisodeRatingVisibility(isVisible = visibility == View.VISIBLE)
    }

    /**
     * Property initializers above this block run before it, and those below run after it, so
     * nothing declared later may be used here.
     */
    init {
        // The player fills the screen (a page row is otherwise as tall as its content).
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels)
        // The LiveData observers need an owner. Without one, finish requests, audio commands,
        // dpad, rewind and fast-forward visibility and up-next refresh are never wired.
        if (lifecycleOwner != null) {
            binding.lunaVideoContainer.lifecycleOwner = lifecycleOwner
            observeFinishRequest(lifecycleOwner)
            observePlaybackCommand(lifecycleOwner)
            observeDpadVisibility(lifecycleOwner)
            observeRwdVisibility(lifecycleOwner)
            observeFfwdVisibility(lifecycleOwner)
            observeUpNextRefresh(lifecycleOwner)
        }

        titleView = binding.lunaVideoContainer.findViewById(R.id.player_title)
        serverSideAdRoot =
            binding.lunaVideoContainer.findViewById(R.id.server_side_ad_root)

        seasonEpisodeNumberLabel =
            binding.lunaVideoContainer.findViewById(R.id.player_season_episode_number_label)
        seasonEpisodeRatingView =
            binding.lunaVideoContainer.findViewById(R.id.player_season_episode_rating)
        playNextTvRating = binding.lunaVideoContainer.findViewById(R.id.play_next_tv_rating)
        val playNextView = binding.lunaVideoContainer.findViewById<View>(R.id.play_next_thumbnail)
        playNextView?.contentDescription = context.getString(R.string.player_upnext_loading)
        bindSeasonEpisodeLabelVisibility()
        // Autoplay is turned on before the subscriptions below, so later loads start playing
        // without a separate play call.
        binding.lunaVideoContainer.autoPlayEnabled = true
        // These two subscriptions fill compositeDisposable, so the first attach skips subscribing
        // again; only after detach clears it does an attach subscribe anew.
        subscribeUpNextVideo(binding.lunaVideoContainer.upNextVideoSubject)
        subscribePlayerState(binding.lunaVideoContainer.playerStateObservable)
        // Also added here; onAttachedToWindow removes it before adding it, so repeated
        // registration does not stack copies.
        viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        loadingView = binding.lunaVideoContainer.findViewById(R.id.player_loading_view)
        playButton = findViewById(R.id.player_play)
        pauseButton = findViewById(R.id.player_pause)
        ffwdButton = findViewById(R.id.player_ffwd)
        rwdButton = findViewById(R.id.player_rwd)
        trackSelectionButton = findViewById(R.id.player_combined_track_selection_button)
        // On Fire TV the dpad views get no focus listener, and setDpadViewVisibility never shows
        // them there.
        if (!DeviceConfig.isFireTV) {
            binding.leftMostDpadView.onFocusChangeListener = this
            binding.leftDpadView.onFocusChangeListener = this
            binding.rightDpadView.onFocusChangeListener = this
        }
        playButton?.onFocusChangeListener = this
        pauseButton?.onFocusChangeListener = this
        // Puts the sign-in state back to Idle when the view is built.
        requestSignInSuccess()
    }

    /**
     * Returns the current item's image source for a video or a channel item, or null for other
     * types or when no item is set. It is assigned after init, so init must not call it.
     */
    private val upNextMetadataProvider: () -> ImageSource? = {
        val item = currentCollectionItem
        when (item?.type) {
            is ComponentType.Video -> item?.video?.imageSource
            is ComponentType.Channel -> item?.channel?.imageSource
            else -> null
        }
    }

    /**
     * Inflates without attaching (attachToParent false), stores the binding for every later access
     * and returns the root for the caller to add.
     */
    override fun getBindingView(): View {
        val bindingView = CustomVideoContainerPlayerBinding.inflate(
            LayoutInflater.from(context),
            this,
            false,
        )
        binding = bindingView
        return bindingView.root
    }

    fun observeDpadVisibility(lifecycleOwner: LifecycleOwner) {
        // Each emitted boolean is passed on as the play-next flag, which also controls the dpad
        // views.
        playerPresenter.getPlayerViewModelLive().observe(lifecycleOwner) { playNextVisibility ->
            setDpadViewVisibility(playNextVisibility)
        }
    }

    /**
     * Pauses a playing video on command 0 and resumes a paused JIP channel on command 1.
     */
    fun observePlaybackCommand(lifecycleOwner: LifecycleOwner) {
        playerPresenter.getAudioPlugStateData().observe(
            lifecycleOwner,
            Observer<Int> { audioPlugFlag ->
                val playerState = binding.lunaVideoContainer.playerState
                // Only 0 and 1 act; any other flag is only logged.
                when (audioPlugFlag) {
                    0 -> {
                        if (playerState is PlayerState.Playing) {
                            binding.lunaVideoContainer.pause()
                        }
                    }

                    1 -> {
                        // Only a paused JIP channel resumes, so a paused video stays paused on
                        // command 1.
                        if (playerState is PlayerState.Paused && isJipChannel) {
                            binding.lunaVideoContainer.play()
                        }
                    }

                    else -> Timber.d("Type unspecified -1 : $audioPlugFlag")
                }
            },
        )
    }

    /**
     * Hides the rewind button while the rewind speed is 0.
     */
    fun observeRwdVisibility(lifecycleOwner: LifecycleOwner) {
        // A null speed counts as non-zero, so the button stays visible until a 0 arrives.
        playerPresenter.getRewindSpeedData().observe(lifecycleOwner) { rewindSpeed ->
            rwdButton?.visibility = if (rewindSpeed != null && rewindSpeed == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Hides the fast forward button while the fast forward speed is 0.
     */
    fun observeFfwdVisibility(lifecycleOwner: LifecycleOwner) {
        playerPresenter.getFastForwardSpeedData().observe(lifecycleOwner) { fastForwardSpeed ->
            ffwdButton?.visibility = if (fastForwardSpeed != null && fastForwardSpeed == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Hands the up next video to the current item when play next is dismissed.
     */
    fun observeUpNextRefresh(lifecycleOwner: LifecycleOwner) {
        // Passes whatever upNextVideo holds, null included, and does nothing when there is no
        // current item.
        playerPresenter.getPlayNextDismissed().observe(lifecycleOwner) {
            currentCollectionItem?.setUpNextVideo(upNextVideo)
        }
    }

    /**
     * Observe finish request.
     */
    fun observeFinishRequest(lifecycleOwner: LifecycleOwner) {
        playerPresenter.getVideoCompleted().observe(
            lifecycleOwner,
            Observer<Unit> {
                // Finishes the hosting activity when the video completes, if one is found for this
                // view.
                getActivity(this@PlayerControlsView)?.finish()
            },
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on every attach.
        playerPresenter.registerHdmiReceiver()
        // Removing before adding leaves exactly one registration however often the view is
        // attached.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // Only re-subscribes after detach has cleared the container, so the player state and
        // up-next streams are not subscribed twice.
        if (compositeDisposable.size() == 0) {
            subscribeUpNextVideo(binding.lunaVideoContainer.upNextVideoSubject)
            subscribePlayerState(binding.lunaVideoContainer.playerStateObservable)
        }
        // Runs on every attach; the ad subscription goes into compositeDisposable, which detach
        // clears.
        bindPlayerEvents()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAdBreakActive = false
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        // Removing this view from the window will dispose everything that should not keep running.
        releaseTimers()
    }

    /**
     * Handle player dpad focus changes
     */
    @SuppressLint("SyntheticAccessor")
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Play and pause adjust accessibility; the three dpad views redirect focus.
        when (view) {
            playButton,
            pauseButton,
            -> {
                // While play or pause holds focus outside an ad, the track selection button is
                // hidden from accessibility; losing focus, or any ad, makes it important again.
                val shouldHidePlayerSettings = hasFocus && !isAdBreakActive
                trackSelectionButton?.importantForAccessibility = if (shouldHidePlayerSettings) {
                    IMPORTANT_FOR_ACCESSIBILITY_NO
                } else {
                    IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }

            binding.leftDpadView,
            binding.leftMostDpadView,
            -> {
                if (hasFocus) {
                    // The left dpad also notifies the container. Focus then moves to the play
                    // controls only during an ad for the left dpad, but always for the left-most
                    // one, because !isLeftDpad is true there.
                    val isLeftDpad = view == binding.leftDpadView
                    if (isLeftDpad) {
                        binding.lunaVideoContainer.onLeftDpadFocused()
                    }

                    requestPlayerFocus(isAdBreakActive || !isLeftDpad)
                }
            }

            binding.rightDpadView -> {
                if (hasFocus) {
                    // The container is told first, then focus moves to the play controls only
                    // while an ad break is active.
                    binding.lunaVideoContainer.onRightDpadFocused()

                    requestPlayerFocus(isAdBreakActive)
                }
            }
        }
    }

    /**
     * If [allowedPlayerFocus] is true, focuses the visible play or pause button while the
     * controller is shown, otherwise the video container.
     */
    fun requestPlayerFocus(allowedPlayerFocus: Boolean) {
        // With false it does nothing. With the controller shown and neither button visible, focus
        // is left where it is.
        if (allowedPlayerFocus) {
            val isControllerVisible = binding.lunaVideoContainer.isControllerVisible()
            val playButtonVisible = playButton?.visibility == View.VISIBLE
            val pauseButtonVisible = pauseButton?.visibility == View.VISIBLE

            if (isControllerVisible) {
                if (playButtonVisible) {
                    playButton?.requestFocus()
                } else if (pauseButtonVisible) {
                    pauseButton?.requestFocus()
                }
            } else {
                binding.lunaVideoContainer.requestFocus()
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Both conditions must hold: the window regained focus and sign-in reports success.
        if (hasWindowFocus && signInSuccessStateUseCase.isSignInSuccessful()) {
            // Sends a request for the current item's image URL, or a null request when the image
            // is not an ImageUrl.
            pageRequestListener?.onPageRequest(
                (upNextMetadataProvider() as? ImageSource.ImageUrl)?.let {
                    PageLoadRequest(url = it.url)
                },
            )

            // The state is then put back to Idle.
            requestSignInSuccess()
        }
    }

    fun bindPlayerEvents() {
        // Showing the controller hides the server side ad views, which only has an effect for live
        // or listing content.
        binding.lunaVideoContainer.setOnControllerViewListener { hideServerSideAdViews() }
        binding.lunaVideoContainer.adEventObservable.subscribe { adEvent ->
            currentAdEvent = adEvent
            when (adEvent) {
                is AdEvent.AdResumed -> seasonEpisodeRatingView?.isVisible = false
                is AdEvent.AdBreakStarted,
                is AdEvent.AdStarted,
                -> {
                    seasonEpisodeRatingView?.isVisible = false
                    isAdBreakActive = true
                }
                is AdEvent.AdBreakEnded,
                is AdEvent.AdEnded,
                -> isAdBreakActive = false
                else -> {}
            }
        }.addTo(compositeDisposable)

        // Removing every observer this owner has on the LiveData first keeps repeated attaches
        // from adding duplicate observers.
        lifecycleOwner?.let { lifecycleOwner ->
            pagePresenter.getVisible().removeObservers(lifecycleOwner)
            pagePresenter.getVisible().observe(lifecycleOwner) {
                isAdBreakActive = it
            }
        }
    }

    fun requestSignInSuccess() {
        signInSuccessStateUseCase.updateState(SignInEvent.Idle)
    }

    @VisibleForTesting
    fun announceLoadingForAccessibility() {
        // Does nothing unless accessibility is on; otherwise it makes the loading view focusable
        // and posts the announcement one second later.
        if (DeviceUtils.isAccessibilityEnabled(context)) {
            // Announce the loading
            loadingView?.isFocusable = true
            handler.postDelayed(
                {
                    loadingView?.announceForAccessibility(
                        context.getString(
                            R.string.player_loading,
                        ),
                    )
                },
                1000,
            )
        }
    }

    fun setComponentRenderer(componentRenderer: ComponentRenderer) {
        this.componentRenderer = componentRenderer
    }

    /**
     * Clean up refs to timers etc.
     */
    private fun releaseTimers() {
        // Clearing, rather than disposing, ends every subscription while keeping the container
        // usable for the next attach.
        playerPresenter.release()
        cancelUpdates()

        compositeDisposable.clear()
    }

    @VisibleForTesting
    fun cancelUpdates() {
        // Drops both the metadata subscription and the pending tick, so no update runs until
        // scheduleUpdate posts again.
        upNextDisposable?.dispose()
        handler.removeCallbacks(updateRunnable)
    }

    /**
     * Returns the delay until the next update: two minutes after a skipped video end,
     * otherwise two minutes minus [videoEndTime].
     */
    @VisibleForTesting
    fun computeNextDelay(videoEndTime: Long): Long {
        // The skipped case is used once and the flag resets. Example: 20 s before the end,
        // videoEndTime is -20000, giving 140000 ms (two minutes past the end); 60 s after the end
        // it gives 60000 ms.
        return if (isVideoEndSkipped) {
            isVideoEndSkipped = false
            120_000L
        } else {
            120_000L + -videoEndTime
        }
    }

    /**
     * Will get the next items that have not ended yet.
     * @param currentTime is the current date and time.
     * @param index is the position of the component whose items are checked.
     * It will default to the last component.
     */
    @VisibleForTesting
    fun findNextUpcomingItem(
        currentTime: Date,
        index: Int? = null,
    ): CollectionItem? {
        // Keeps only items whose video end lies after currentTime, dropping those without a video
        // or an end. A null list passes through let as null, so the result is null.
        return collectionItemsAt(index)
            ?.filter { (it.video?.scheduleEnd?.after(currentTime)) == true }
            .let { pickLatestItem(it) }
    }

    /**
     * Picks the CollectionItem whose video ends first.
     */
    @VisibleForTesting
    fun pickLatestItem(items: List<CollectionItem>?): CollectionItem? {
        // Keeps whichever item ends earlier; on equal ends the earlier item in the list stays.
        // Example: ends at 10:00 and 9:30 give the 9:30 item. An empty list gives null. The !!
        // needs both items to have an end time, which the filter in findNextUpcomingItem ensures.
        return items?.reduceOrNull { currentItem, item ->
            val comparison = item.video?.scheduleEnd?.time?.let { itemEnd ->
                currentItem.video?.scheduleEnd?.time?.compareTo(itemEnd)
            }
            if (comparison!! > 0) {
                item
            } else {
                currentItem
            }
        }
    }

    /**
     * Gets all collectionItems at corresponding [index], or of the last component if [index] is null.
     */
    @VisibleForTesting
    fun collectionItemsAt(index: Int?): List<CollectionItem>? {
        // Returns null when no renderer or page is present. A null index selects the last
        // component; an index outside the list throws.
        val contentAreaItems = componentRenderer?.page?.components ?: return null
        val component = contentAreaItems[index ?: (contentAreaItems.size - 1)]
        return component?.collection?.items
    }

    /**
     * Hides the server side ad label and countdown for live or listing videos.
     */
    @VisibleForTesting
    fun hideServerSideAdViews() {
        // Applies only to live or listing content; the label and the countdown are each hidden
        // only if found.
        if (isLiveOrListing) {
            binding.lunaVideoContainer.findViewById<View>(R.id.player_server_side_ad_label)?.let {
                it.visibility = View.GONE
            }
            binding.lunaVideoContainer.findViewById<View>(R.id.player_server_side_ad_countdown)
                ?.let {
                    it.visibility = View.GONE
                }
        }
    }

    /**
     * Returns true if [nextCollectionItem] was not applied as up next item, the
     * [currentCollectionItem] has ended and [nextCollectionItem] starts more than
     * two minutes from now.
     */
    @VisibleForTesting
    fun shouldShowNextItem(
        currentTime: Date,
        nextCollectionItem: CollectionItem? = findNextUpcomingItem(currentTime),
    ): Boolean {
        // Tries to apply the item first; a swap there means the next item has already taken over,
        // so the answer is false.
        val updatedUpNext = updateUpNextItem(
            currentTime = currentTime,
            item = nextCollectionItem,
        )

        // Default nextCollectionItem is looked up when the call is made, using the same
        // currentTime.
        if (updatedUpNext) return false

        // True when the current item's end lies before currentTime, that is, it has ended.
        val isCurrentItemActive =
            currentCollectionItem?.video?.scheduleEnd?.before(currentTime) == true

        // Example: at 10:00 with the current item ended at 9:59, a next start of 10:05 gives true,
        // while a start of 10:01 gives false.
        return isCurrentItemActive && nextCollectionItem?.video?.scheduleStart
            ?.after(Date(currentTime.time + 120_000L)) == true
    }

    /**
     * Returns true if [currentCollectionItem] has ended or has not started yet.
     */
    @VisibleForTesting
    fun isCurrentItemActive(currentTime: Date): Boolean {
        // True when the current item has ended or has not started; with no item or no times,
        // false.
        return currentCollectionItem?.video?.scheduleEnd?.before(currentTime) == true ||
            currentCollectionItem?.video?.scheduleStart?.after(currentTime) == true
    }

    @VisibleForTesting
    fun hasJipPrefix(channel: Channel): Boolean {
        // Case-insensitive prefix match on any badge id; a null id never matches.
        return channel.badges.any { badge ->
            (badge.id ?: "").startsWith("jip-", ignoreCase = true)
        }
    }

    /**
     * Returns true if [metaDataItem] equals the last fetched metadata item,
     * otherwise stores it as the last one.
     * @param metaDataItem is the fetched metadata item.
     */
    @VisibleForTesting
    fun updateMetaDataItemIfChanged(metaDataItem: String?): Boolean {
        // The value is true when the ids are equal, so true means unchanged. Example: last null,
        // "a" gives false and stores "a"; "a" again gives true.
        val isChanged = metaDataItem == lastMetaDataItem
        if (!isChanged) lastMetaDataItem = metaDataItem
        return isChanged
    }

    /**
     * Checks if [videoEndTime] lies between 30 seconds before and two minutes after the end.
     */
    @VisibleForTesting
    fun isWithinEndWindow(videoEndTime: Long): Boolean {
        // videoEndTime is now minus the end, so negative means before the end. Example: -30000
        // gives true, 119999 gives true, 120000 gives false.
        return videoEndTime in -30_000L until 120_000L
    }

    /**
     * Makes [item] the current item and shows its title if the title differs
     * from the shown one and the item has started.
     */
    @VisibleForTesting
    fun updateUpNextItem(
        currentTime: Date,
        item: CollectionItem? = currentCollectionItem,
    ): Boolean {
        // Returns false with no item or title, when the title is already shown, or when the item
        // has not started yet.
        val newTitle = item?.video?.title

        if (item == null || newTitle == null) return false

        if (newTitle == titleView?.text) return false
        val itemBeforeExpiry = item.video?.scheduleStart
        // Only an item whose start lies before currentTime becomes current; the presenter and the
        // title are updated together with it.
        if (itemBeforeExpiry != null && itemBeforeExpiry.before(currentTime)) {
            currentCollectionItem = item
            playerPresenter.setCollectionItem(item)
            titleView?.apply {
                text = newTitle
                contentDescription = newTitle
            }

            return true
        }
        return false
    }

    @VisibleForTesting
    fun onUpdateTick() {
        // A metadata subscription from the previous tick is dropped before a new one may start.
        upNextDisposable?.dispose()
        val currentTime = Date()
        // Milliseconds since the current item's end. With no item or end it is 120000, just
        // outside the window.
        val videoEndTime = currentCollectionItem?.video?.scheduleEnd?.let {
            currentTime.time - it.time
        } ?: 120_000L

        when {
            // Branch order matters: the end window wins over the not-active check.
            isVideoEndSkipped || isWithinEndWindow(videoEndTime) -> {
                // Fetch AnalyticsMetaData for the next up video
                observeMediaMetaData(binding.lunaVideoContainer.analyticsMetaDataObservable)
                scheduleUpdate(delay = computeNextDelay(videoEndTime))
            }

            isCurrentItemActive(currentTime) -> {
                // The current item has ended or not begun, so the next upcoming item takes over.
                setFallbackTitle(currentTime)
            }

            else -> {
                // Refreshes the title of the current item if it changed and has started.
                updateUpNextItem(currentTime)

                // Schedule the next check 30 seconds before the end window
                scheduleUpdate(abs(videoEndTime) + -30_000L)
            }
        }
    }

    @VisibleForTesting
    fun scheduleUpdate(delay: Long = 500L) {
        // Only live or listing content posts ticks; removing the pending tick first leaves one
        // queued. The default 500 ms is used on Playing.
        if (isLiveOrListing) {
            handler.removeCallbacks(updateRunnable)
            handler.postDelayed(updateRunnable, delay)
        }
    }

    /**
     * Shows the season/episode label only while it has text.
     */
    @VisibleForTesting
    fun bindSeasonEpisodeLabelVisibility() {
        // A blank or null text makes the label GONE, so it never takes space while empty.
        seasonEpisodeNumberLabel?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    seasonEpisodeNumberLabel?.visibility =
                        if (!s.isNullOrBlank()) View.VISIBLE else View.GONE
                }
            },
        )
    }

    /**
     * Performs necessary updates when a channel is played.
     */
    fun playChannel(channel: Channel) {
        // Set before the dpad update, so the dpad views end up hidden for channels.
        isLiveOrListing = true
        setDpadViewVisibility(DeviceUtils.isAccessibilityEnabled(context))
        hideServerSideAdViews()
        isJipChannel = hasJipPrefix(channel)
        playerPresenter.setJipChannel(isJipChannel)

        val currentTime = Date()
        // The current item is the earliest-ending item of the last component that has not ended.
        currentCollectionItem = findNextUpcomingItem(currentTime)
        // The presenter gets a second lookup made with a fresh time.
        playerPresenter.setCollectionItem(findNextUpcomingItem(Date()))
        binding.lunaVideoContainer.loadChannel(channel, fromDeeplinkPageLoad)
    }

    /**
     * When a [CollectionItem] gets tapped this is what is being rendered in UI.
     */
    override fun bindModel(model: CollectionItem) = onCollectionItemClicked(model)

    fun onCollectionItemClicked(collectionItem: CollectionItem) {
        // Only video and channel types start playback; the presenter and tracker calls below still
        // run for other types.
        when (collectionItem.componentType) {
            is ComponentType.VideoComponentType -> {
                collectionItem.video?.let { video ->
                    playVideo(video, collectionItem)
                    val rating = collectionItem.video?.firstContentRatingCode()
                    // playVideo has already set isLiveOrListing, so the rating only shows for
                    // plain videos with a valid rating. Otherwise the previous text stays.
                    if (!isLiveOrListing && rating.isValidTvRating) {
                        seasonEpisodeRatingView?.text = rating
                    }
                }
            }

            is ComponentType.Channel -> {
                collectionItem.channel?.let { channel -> playChannel(channel) }
            }

            else -> {
                // No-op
            }
        }

        // Set current item ref before tracker is triggered
        playerPresenter.setCollectionItem(collectionItem)
        playerComponentEventTracker.trackCollectionItem(collectionItem)
    }

    /**
     * Common tasks to be performed when a VOD is played.
     */
    fun playVideo(video: Video, collectionItem: CollectionItem) {
        // Runs first so hideServerSideAdViews and the dpad views see the new live flag.
        setIsLiveOrListingVideo(video)
        hideServerSideAdViews()
        isJipChannel = false
        currentCollectionItem = collectionItem
        playerPresenter.setCollectionItem(collectionItem)
        binding.lunaVideoContainer.loadVideo(video, fromDeeplinkPageLoad)
    }

    /**
     * Checks if video is live or list event.
     */
    private fun setIsLiveOrListingVideo(video: Video) {
        isLiveOrListing = video.isLive || video.isListing
        // Passes whether accessibility is on as the play-next flag, so the dpad views show only
        // with accessibility on.
        setDpadViewVisibility(DeviceUtils.isAccessibilityEnabled(context))
    }

    /**
     * Updates the play next layout and shows or hides the dpad views.
     */
    private fun setDpadViewVisibility(playNextVisibility: Boolean) {
        // The layout always updates. On non-Fire TV devices all three dpad views show only when
        // the flag is true and the content is not live or listing.
        playerPresenter.applyPlayNextLayout(playNextVisibility)

        if (DeviceConfig.isFireTV.not()) {
            binding.leftMostDpadView.visibility =
                if (playNextVisibility && !isLiveOrListing) View.VISIBLE else View.GONE
            binding.leftDpadView.visibility =
                if (playNextVisibility && !isLiveOrListing) View.VISIBLE else View.GONE
            binding.rightDpadView.visibility =
                if (playNextVisibility && !isLiveOrListing) View.VISIBLE else View.GONE
        }
    }

    /**
     * Makes the next upcoming item current, schedules an update for its start and
     * shows the name of the first item's channel as title.
     */
    private fun setFallbackTitle(currentTime: Date) {
        // Returns silently when no upcoming item exists, leaving the current item and title
        // unchanged.
        val nextUpcomingItem = findNextUpcomingItem(currentTime) ?: return
        currentCollectionItem = nextUpcomingItem
        playerPresenter.setCollectionItem(nextUpcomingItem)
        val items = nextUpcomingItem.video?.scheduleStart

        // Schedule updates until the item begins airing
        if (items != null) {
            // Schedules the next tick for the item's start, so the title is refreshed once it
            // airs.
            scheduleUpdate(items.time - currentTime.time)

            // The title is the channel name of the first item of the first component, not the
            // upcoming item's own title.
            val newTitle =
                collectionItemsAt(0)
                    ?.firstOrNull()
                    ?.channel
                    ?.name
            if (newTitle != null) {
                titleView?.apply {
                    text = newTitle
                    contentDescription = newTitle
                }
            }
        }
    }

    private fun setPlayerSeasonEpisodeRatingVisibility(isVisible: Boolean) {
        // With no ad root found this is false, so the method returns without changes.
        val isServerSideAdHidden = serverSideAdRoot?.let { it.visibility != View.VISIBLE } == true
        val isPreRollAdEvents = currentAdEvent is AdEvent.AdResumed ||
            currentAdEvent is AdEvent.AdBreakStarted

        // The rating only follows visibility while the server side ad is hidden and the last ad
        // event is neither AdResumed nor AdBreakStarted.
        if (!isServerSideAdHidden || isPreRollAdEvents) return

        seasonEpisodeRatingView?.isVisible = isVisible
    }

    private fun subscribeUpNextVideo(upNextVideoSubject: io.reactivex.subjects.PublishSubject<Video>) {
        compositeDisposable.add(
            upNextVideoSubject.subscribe(
                { nextVideo ->
                    upNextVideo = nextVideo
                    // The rating text only changes for a valid rating; otherwise the previous text
                    // stays. Errors are logged.
                    val nextRating = upNextVideo?.firstContentRatingCode()
                    if (nextRating.isValidTvRating) {
                        playNextTvRating?.text = nextRating
                    }
                },
                Timber.Forest::e,
            ),
        )
    }

    /**
     * Schedules an update on playback, stops updates on pause and announces loading on buffering.
     */
    private fun subscribePlayerState(videoPlayerStateObservable: Observable<PlayerState>) {
        // Playing posts a 500 ms tick (live or listing only). Paused marks the end as skipped and
        // stops ticks. Buffering announces loading.
        videoPlayerStateObservable.subscribe(
            { playerState: PlayerState ->
                when (playerState) {
                    PlayerState.Playing -> {
                        scheduleUpdate()
                    }

                    PlayerState.Paused -> {
                        isVideoEndSkipped = true
                        cancelUpdates()
                    }

                    PlayerState.Buffering -> {
                        this.announceLoadingForAccessibility()
                    }

                    else -> {
                        Timber.d("Type unspecified -1 : $playerState")
                    }
                }
            },
            { error -> Timber.e(error) },
        ).addTo(compositeDisposable)
    }

    fun observeMediaMetaData(
        mediaMetaDataObservable: Observable<MediaMetaData>
    ) {
        // Only Stream metadata whose URL contains "slice" is considered. Any exception here, such
        // as too few path segments, goes to the error handler and is logged.
        upNextDisposable = mediaMetaDataObservable.subscribe({ mediaMetaData ->
            if (mediaMetaData is MediaMetaData.Stream) {
                // Check if metaData item is up next item
                val metaDataUrl = mediaMetaData.url
                if (metaDataUrl?.contains("slice") == true) {
                    val currentTime = Date()
                    val billboardId = metaDataUrl.split("/").toTypedArray()[5]
                    // Acts only for a new id and when shouldShowNextItem agrees; that check may
                    // already have swapped the current item itself.
                    if (!updateMetaDataItemIfChanged(billboardId) &&
                        shouldShowNextItem(currentTime)
                    ) {
                        setFallbackTitle(currentTime)
                    }
                }
            }
        },
            { error -> Timber.e(error) },
        )?.also { disposable ->
            disposable.addTo(compositeDisposable)
        }
    }

    companion object
}
