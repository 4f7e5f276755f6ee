/*
 * Renders one video card in a row and handles its focus styling, long press and removal. bindModel
 * stores the model as a VideoCardModel. It then fills the image, titles and network logo, plus the
 * template-specific badge, lock icon, progress bar and subtitle; which text appears depends on the
 * card template and on whether the video is live. A long press does one of two things. It either
 * confirms removal from Continue Watching, calls the repository with the video's delete URN and
 * animates the card out, or it passes the favourite toggle to FavouritePresenter. The
 * FavouriteView overrides here update the favourite flag, show toasts and send tracking events.
 * The favourite flag, videoId and itemPosition are shared across these paths, and videoId is only
 * assigned by the long press. The presenter is attached and detached with the window, and pending
 * requests are cleared on detach.
 */
package com.veltavo.tve.ui.components.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.descendants
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.veltavo.android.events.payloads.UserProfilePayload
import com.veltavo.android.events.payloads.base.UserProfilePayloadBase
import com.veltavo.common.ContextUtils
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ContentBadge
import com.veltavo.luna.presentation.BaseActivity
import com.veltavo.luna.templateengine.PageRequestListener
import com.veltavo.scitve.R
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.databinding.CardImageBinding
import com.veltavo.tve.databinding.ItemStandardBinding
import com.veltavo.tve.domain.usecases.ContinueWatchingRemovalUseCase
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetItemClickType
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.userprofile.model.ContinueWatchingUserProfileEvent
import com.veltavo.tve.eventtracker.userprofile.model.MyListUserProfileEvent
import com.veltavo.tve.extensions.EpisodeType
import com.veltavo.tve.extensions.animateScale
import com.veltavo.tve.extensions.bindCardStyle
import com.veltavo.tve.extensions.badges
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.extensions.isMyListPage
import com.veltavo.tve.extensions.label
import com.veltavo.tve.extensions.runtimeText
import com.veltavo.tve.extensions.seasonEpisodeLabel
import com.veltavo.tve.presentation.fragments.ExitConfirmationFragment
import com.veltavo.tve.presentation.interfaces.FavouriteView
import com.veltavo.tve.presentation.presenters.FavouritePresenter
import com.veltavo.tve.reducers.actions.ToolTipActionUpdateParams
import com.veltavo.tve.ui.components.factories.contentgrid.CardTemplateType
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.ListLinkModel
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.views.BaseWidgetView
import com.veltavo.tve.ui.components.views.ToastManager
import com.veltavo.tve.utils.DeviceUtils
import com.veltavo.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import java.util.concurrent.TimeUnit

/**
 * VideoCardView is used to show individual video card.
 * It accepts model as [ComponentModel2]
 * We add collection item reference to set the new favorite state and
 * to operate at the collection level
 */
class VideoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val templateId: String?,
    private val removeItemOnLongPress: ((String?, Int) -> Unit)? = null,
    private val alias: String? = null,
    private val pageRequestListener: PageRequestListener? = null,
    private val itemFavouritePresenter: FavouritePresenter = FavouritePresenter(),
    private val lifecycleOwner: LifecycleOwner
) : BaseWidgetView<ComponentModel2>(context, attrs, defStyleAttr), FavouriteView {

    /**
     * Assigned in getBindingView; every binding helper, including the init block, reads it, so it
     * must be set before any of them run.
     */
    private lateinit var binding: ItemStandardBinding
    /**
     * Kept only so updateFavoriteState can mirror the new favourite state onto the collection
     * item.
     */
    private var collectionItem: CollectionItem? = null
    private var video: VideoCardModel? = null
    /**
     * Current favourite state, seeded from the model in bindModel and flipped in
     * updateFavoriteState; it drives the presenter call, the tooltip flags and the My List
     * tracking action.
     */
    private var favorite: Boolean = false
    private var subtitle: String? = null
    /**
     * Passed to the removal callback and tracking events, so it must match the adapter position of
     * this card.
     */
    var itemPosition = 0
    /**
     * Only assigned in the long press listener; showRemoveConfirmation and animateOutNavItem read
     * it, and reading it earlier throws because it is lateinit.
     */
    private lateinit var videoId: String

    /**
     * When true, bindTextViews treats the card like a live one and swaps description and title.
     */
    private var onNowRail: Boolean = false

    private val eventManager: EventTracker by inject()
    private val contentRepository: LunaContentRepository by inject()
    private val getContinueWatchingRemovalEnabledUseCase: ContinueWatchingRemovalUseCase by inject()
    /**
     * Recomputed on every read from the current video, so it follows rebinding; it decides between
     * the Continue Watching removal path and the favourite path.
     */
    private val shouldRemoveFromContinueWatching: Boolean
        get() = getContinueWatchingRemovalEnabledUseCase.shouldRemoveFromContinueWatching(video)
    /**
     * Holds the removal request so onDetachedFromWindow can cancel it.
     */
    private val disposables = CompositeDisposable()

    private var cardImageBinding: CardImageBinding

    init {
        // binding must already be set by getBindingView when this runs. The card image views are
        // bound from the same root, so both bindings address one inflated layout.
        cardImageBinding = CardImageBinding.bind(binding.root)
    }

    override fun setFavourite(isFavourite: Boolean) {
        // The presenter's result is applied through updateFavoriteState, which also shows the
        // toast and tracks the change.
        updateFavoriteState(isFavourite)
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        // Long press stays disabled on the My List page even when the presenter enables the
        // button.
        isLongClickable = isEnabled && !alias.isMyListPage()
    }

    override fun onLoginRequired() {
        // The content description is set before the toast so accessibility services read the same
        // message.
        contentDescription = context.getString(R.string.link_tv_provider_alert)
        ToastManager.showLinkTvProviderToast(
            context,
            { handleFocusToolTip(hasFocus(), true, false, video?.isLive == true) },
            { hideToolTip() }
        )
    }

    override fun onRequestFailed() {
        contentDescription = context.getString(R.string.error_feature_not_available)
        ToastManager.showFeatureUnavailableToast(
            context,
            { handleFocusToolTip(hasFocus(), !favorite, false, video?.isLive == true) },
            { hideToolTip() }
        )
    }

    /**
     * context is non-null in a View, so the safe call always reaches getString.
     */
    override fun getErrorMessage(): String? = context?.getString(R.string.error_feature_not_available)

    /**
     * [setModel] binds the image, titles, template and long press handling of the card for [model].
     */
    override fun bindModel(model: ComponentModel2) {
        // A model that is not a VideoCardModel leaves video null, and the helpers below then fall
        // back to empty text, a hidden progress bar and a shown lock icon.
        this.video = model as? VideoCardModel
        this.favorite = video?.isFavorite == true
        setImageAndTitle(model)
        bindTitles()
        bindNetworkLogo()
        setTemplate(model)
        setupLongPressListener()
        // Runs after the title and template steps so that a title fallback can hide the title and
        // subtitle they may have shown.
        updateFallbackVisibility()
        trackImpression(model, itemPosition)
        // Compat padding is turned off after binding so the card image has no extra inset.
        cardImageBinding.cardImageContainer.useCompatPadding = false
    }

    fun getFallbackTitle(componentModel: ListLinkModel?): String? =
        componentModel?.overrideTitle ?: componentModel?.title

    fun bindTitles() {
        bindDescriptionText()
        bindTitleText()
    }

    fun bindDescriptionText() {
        binding.contentRating.setModel(TextAtomModel(video?.contentRating.orEmpty()))
        // invisible rather than gone keeps the row height steady when there is no rating.
        binding.contentRating.isInvisible = binding.contentRating.text.isNullOrEmpty()
    }

    fun bindTitleText() {
        binding.contentDescriptor.setModel(TextAtomModel(video?.contentDescriptor.orEmpty()))
        binding.contentDescriptor.isInvisible = binding.contentDescriptor.text.isNullOrEmpty()
    }

    fun bindNetworkLogo() {
        // Visibility is set even when video is null, while the logo model is only updated when a
        // video exists.
        binding.networkLogo.isVisible = ContextUtils.hasNetworkLogo(video)
        video?.let {
            binding.networkLogo.setModel(ImageAtomModel(imageUrl = it.networkLogoUrl, placeHolder = R.drawable.bg_transparent))
        }
    }

    private fun setTextColor(isFocus: Boolean) {
        // Focused cards use neutral_10 for all three texts; unfocused ones dim the title to
        // neutral_10_alpha70 and the others to neutral_8. contentDescriptor keeps its color in
        // both states.
        val textViewColorMap = if (isFocus) {
            mapOf(
                binding.title to R.color.neutral_10,
                binding.subtitle to R.color.neutral_10,
                binding.contentRating to R.color.neutral_10
            )
        } else {
            mapOf(
                binding.title to R.color.neutral_10_alpha70,
                binding.subtitle to R.color.neutral_8,
                binding.contentRating to R.color.neutral_8
            )
        }

        for ((textView, colorResId) in textViewColorMap) {
            textView.setTextColor(ContextCompat.getColor(context, colorResId))
        }
    }

    private fun setTemplate(model: ComponentModel2) {
        // An unknown or null template id is matched through an empty string; templates other than
        // the listed ones bind nothing extra.
        when (CardTemplateType.fromValue(this.templateId.orEmpty())) {
            CardTemplateType.BASIC -> {
                video?.let { setSeasonAndVideoCountVisibility(it) }
                // In BASIC only live videos show progress, using video.progress or 0.
                binding.progressBar.isVisible = video?.isLive == true
                if (video?.isLive == true) {
                    binding.progressBar.progress = video?.progress ?: 0
                }
            }

            CardTemplateType.STANDARD, CardTemplateType.DETAIL_FAVORITE,
            CardTemplateType.STANDARD_PRIMARY, CardTemplateType.STANDARD_SECONDARY -> {
                // Season and episode info is skipped for list links and for videos whose type is
                // LIVE.
                if (model !is ListLinkModel && video?.video?.videoType != "LIVE") {
                    video?.let { setSeasonAndVideoCountVisibility(it) }
                }
                video?.let { setBadgeColorAndText(it) }
                // Called after the season info so that, for live or On Now cards, it overwrites
                // the subtitle set there.
                bindTextViews()
                updateLockIcon()
                updateProgressBar()
                updateWatchedBadge()
            }

            else -> {

            }
        }
    }

    fun bindTextViews() {
        // With a description, the title line shows the description and the subtitle the video
        // title; without one, the subtitle is cleared.
        if (video?.isLive == true || onNowRail) {
            binding.title.isVisible = true
            if (ContextUtils.isNotNullOrEmpty(video?.description)) {
                binding.title.text = video?.description
                binding.subtitle.text = video?.title
            } else {
                binding.title.text = video?.title
                binding.subtitle.text = ""
            }
        }
        // The subtitle is only forced invisible when there is no video; otherwise earlier steps
        // decide.
        binding.subtitle.isInvisible = video == null
    }

    private fun setImageAndTitle(model: ComponentModel2) {
        // The title comes from displayTitle, then from the list link's overrideTitle or title, and
        // becomes empty if all are null.
        val titleText = video?.displayTitle ?: getFallbackTitle(model as? ListLinkModel)
        binding.title.setModel(TextAtomModel(titleText.orEmpty()))
        binding.title.isInvisible = binding.title.text.isNullOrEmpty()
        val imageUrl =
            if (model is ListLinkModel) {
                // For list links an empty asset URL falls back to model.imageUrl; when no asset
                // URL is found the value stays null and an empty string is passed on.
                ImageAssetUtils.getImageAsset(model.assets)?.url?.let {
                    if (it.isEmpty()) model.imageUrl else it
                }
            } else {
                model.imageUrl
            }

        cardImageBinding.cardImage.setModel(
            ImageAtomModel(
                imageUrl = imageUrl.orEmpty(),
                cornerRadius = resources.getDimension(R.dimen.cards_corner_radius).toInt()
            )
        )
    }

    fun setupLongPressListener() {
        // The listener always returns true, consuming the long press even when no video is bound.
        setOnLongClickListener {
            video?.let { videoModel ->
                videoId = videoModel.id
                subtitle = videoModel.subtitle

                // Continue Watching cards get the removal dialog; all others toggle favourite with
                // the current state, the show id and the tags mapped into badges.
                if (shouldRemoveFromContinueWatching) {
                    showRemoveConfirmation(videoModel)
                } else {
                    itemFavouritePresenter.onVideoFavouriteClicked(videoModel.video?.videoType.orEmpty(), favorite, videoModel.id, videoModel.show?.id.orEmpty(), videoModel.tags?.map { ContentBadge(it, it) })
                }
                // Tracked on both paths, with isFromContinueWatching telling them apart.
                trackWidgetItemClick(
                    WidgetItemClickType.WidgetItemLongClick(
                        listItemModel = videoModel,
                        position = itemPosition,
                        isNew = videoModel.isNew,
                        isFromContinueWatching = shouldRemoveFromContinueWatching
                    )
                )
            }
            true
        }
    }

    private fun setSeasonAndVideoCountVisibility(videoModel: VideoCardModel) {
        binding.subtitle.isVisible = true
        updateInfoText(videoModel)
    }

    private fun setBadgeColorAndText(videoModel: VideoCardModel) {
        if (videoModel.isLive) {
            binding.badgeLabel.text = context.getString(R.string.live)
            applyBadgeStyle()
        } else {
            val badgeText = videoModel.show?.badges?.firstOrNull()?.label
            binding.badgeLabel.text = badgeText
        }
        binding.badgeLabel.isVisible = binding.badgeLabel.text.isNotEmpty()
    }

    /**
     * [updateInfoText] sets the subtitle text of the card from the season and episode label or, for clips, the runtime
     * @param videoModel is the [VideoCardModel] which shows the episode title, season, category, episode number etc
     */
    fun updateInfoText(videoModel: VideoCardModel) {
        val infoString = StringBuilder()
        // Clips use the runtime text as the label and also append a duration to infoString; other
        // types use the season and episode label.
        val seasonNumber: String? = if (videoModel.video?.videoType == "CLIP") {
            appendDurationInfo(videoModel, infoString)
            videoModel.runtimeText(context)
        } else videoModel.seasonEpisodeLabel(context)
        if (videoModel.video?.videoType == "CLIP") {
            bindSubtitleInfo(seasonNumber, videoModel, infoString)
        } else {
            // A non-empty label L gives the subtitle "L    title", with four spaces; an empty
            // label leaves just the title.
            val subtitleText = if (ContextUtils.isNotNullOrEmpty(seasonNumber)) {
                seasonNumber + "    " + videoModel.title
            } else {
                videoModel.title
            }
            binding.subtitle.setModel(TextAtomModel(subtitleText))
        }
    }

    fun bindSubtitleInfo(seasonNumber: String?, videoModel: VideoCardModel, infoString: StringBuilder) {
        // For clips the label is joined with displayTitle rather than title, and the title line is
        // reset to the plain title.
        val subtitleText: String? = if (ContextUtils.isNotNullOrEmpty(seasonNumber)) {
            infoString.append(videoModel.displayTitle)
            seasonNumber + "    " + videoModel.displayTitle
        } else {
            infoString.append(videoModel.title)
            videoModel.title
        }
        binding.subtitle.setModel(TextAtomModel(subtitleText))
        binding.title.setModel(TextAtomModel(videoModel.title))
    }

    private fun appendDurationInfo(
        videoModel: VideoCardModel?,
        infoString: StringBuilder
    ) {
        // duration is read as milliseconds, and a null duration becomes 0 minutes.
        val durationInMins = TimeUnit.MILLISECONDS.toMinutes(videoModel?.duration?.toLong() ?: 0)
        // Example: 2,700,000 ms is 45 minutes and uses the minutes string; 5,400,000 ms is 90
        // minutes, which gives 1 hour and 30 remaining minutes in the hours-and-minutes string.
        if (durationInMins < 60) {
            infoString.append(context.getString(R.string.accessibility_season_episode_min, durationInMins))
        } else {
            val durationInHours = durationInMins / 60
            val remainingMinutes = durationInMins % 60
            infoString.append(context.getString(R.string.accessibility_season_episode_hr_min, durationInHours, remainingMinutes))
        }
    }

    fun setIsOnNowRail(isOnNowRail: Boolean) {
        this.onNowRail = isOnNowRail
    }

    fun updateFallbackVisibility() {
        // A null video counts as no fallback. Turning the fallback off does not make the title or
        // subtitle visible again.
        val isFallback = video?.isTitleFallback == true
        binding.titleFallback.isVisible = isFallback
        if (isFallback) {
            binding.title.isInvisible = true
            binding.subtitle.isInvisible = true
        }
    }

    fun setFallbackColor(hasFocus: Boolean) {
        // Only a visible fallback label is recolored, using the same focused and unfocused title
        // colors as setTextColor.
        if (binding.titleFallback.isVisible) {
            val colorRes = if (hasFocus) R.color.neutral_10 else R.color.neutral_10_alpha70
            binding.titleFallback.setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }

    override fun applyFocusState(isFocus: Boolean) {
        // Continue Watching cards get the removal tooltip; others get save or remove depending on
        // favourite. Live cards hide the tooltip in both cases.
        val params = when (shouldRemoveFromContinueWatching) {
            true -> {
                ToolTipActionUpdateParams(
                    hasFocus = isFocus,
                    isRemoveContinueWatchTip = true,
                    shouldHideToolTip = video?.isLive == true
                )
            }
            false -> {
                ToolTipActionUpdateParams(
                    hasFocus = isFocus,
                    isSavable = !favorite,
                    isRemovable = favorite,
                    shouldHideToolTip = video?.isLive == true
                )
            }
        }
        dispatchToolTipAction(params)
        // Focused cards grow to 1.09 times their size and show the foreground overlay.
        binding.episodeCardContainer.animateScale(isFocus, 1.09f)
        binding.foregroundView.isVisible = isFocus
        setTextColor(isFocus)

        if (isFocus) {
            binding.networkLogo.alpha = 1.0f
        } else {
            // Losing focus dismisses any toast this card may have shown and dims the network logo
            // to 30 percent.
            ToastManager.dismissCurrentToast()
            binding.networkLogo.alpha = 0.3f
        }
        // Runs last so the card style reflects the tooltip state and favourite flag chosen above.
        refreshCardStyle()
    }

    fun setCollectionItem(collectionItem: CollectionItem) {
        this.collectionItem = collectionItem
    }

    override fun getBindingView(): View {
        // Inflated without attaching to this view; each call replaces the binding with a new
        // layout.
        binding = ItemStandardBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    fun updateProgressBar() {
        video?.let {
            val playbackProgress = it.playbackProgress
            // The bar shows when playback has a position above 0, is completed, or the video is
            // live. Example: position 0, not completed and not live keeps it hidden.
            val isVisible =
                (playbackProgress != null && playbackProgress.position > 0) || playbackProgress?.isCompleted == true || it.isLive
            binding.progressBar.isVisible = isVisible
            binding.progressBar.progress = it.progress ?: 0
            // Completed playback forces the bar to 100 whatever progress says.
            if (playbackProgress?.isCompleted == true) {
                binding.progressBar.progress = 100
            }
        }

        // Without a video the bar is always hidden.
        if (video == null) {
            binding.progressBar.isVisible = false
        }
    }

    fun updateWatchedBadge() {
        video?.let {
            // With no video the badge keeps its previous visibility.
            binding.customBadge.isVisible = it.isNew
        }
    }

    // set view position
    fun setPosition(position: Int) {
        this.itemPosition = position
    }

    fun updateLockIcon() {
        // The lock shows unless isAccessible is true, so a null video or a null flag shows it.
        binding.iconLock.isVisible = video?.isAccessible != true
    }

    private fun updateFavoriteState(isFavorite: Boolean) {
        if (isFavorite) {
            contentDescription = context.getString(R.string.episode_added_to_my_list, context.getString(R.string.empty_string))
            ToastManager.showMiddleToast(
                context,
                R.string.episode_added_to_my_list,
                { handleFocusToolTip(hasFocus(), false, false, video?.isLive == true) },
                { hideToolTip() }
            )
            // Adding to My List only reloads the page, while removing may animate the card out
            // first.
            pageRequestListener?.requestPage()
        } else {
            contentDescription = context.getString(R.string.episode_removed_from_my_list, context.getString(R.string.empty_string))
            ToastManager.showMiddleToast(
                context,
                R.string.episode_removed_from_my_list,
                { handleFocusToolTip(hasFocus(), true, false, video?.isLive == true) },
                { hideToolTip() }
            )
            animateOutNavItem()
        }
        // favorite is updated after the toasts and before trackMyListChange, which reads it to
        // choose the ON or OFF action.
        favorite = isFavorite
        collectionItem?.isFavorite = isFavorite
        trackMyListChange()
    }

    private fun refreshCardStyle() {
        video?.let {
            // The new badge only shows when badging is enabled and the video is new.
            this.bindCardStyle(it, episodeType = EpisodeType.STANDARD, withNewBadge = (isBadgingEnabled() && it.isNew), toolTipState = getToolTipState(shouldRemoveFromContinueWatching, favorite))
        }
    }

    private fun animateOutNavItem() {
        val viewAnimationListener = object : Animation.AnimationListener {
            // Only the end of the animation matters; the item is removed from its row once it has
            // faded out.
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationRepeat(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) {
                removeItemOnLongPress?.invoke(videoId, itemPosition)
            }
        }
        // The main navigation menu is looked up by its tag inside the activity's content view;
        // without an activity or the tag, the page is reloaded instead.
        val contentItem = ContextUtils.getActivity(this)?.let { ActivityUtils.getContentView(it) }
            ?.findViewWithTag<ViewGroup?>(context.getString(R.string.main_nav_menu))
        // The predicate needs a selected descendant in the menu and this card being a Continue
        // Watching item; the second condition does not depend on the descendant.
        val selectedContinueWatchingItem = contentItem?.descendants?.firstOrNull { it.isSelected && (video?.isContinueWatching == true || shouldRemoveFromContinueWatching) }
        // The animation only runs when a removal callback exists; otherwise requestPage reloads
        // the page.
        if (selectedContinueWatchingItem != null && removeItemOnLongPress != null) {
            val animationOut = AnimationUtils.loadAnimation(context, R.anim.resize_and_fade_out)
            animationOut.setAnimationListener(viewAnimationListener)
            binding.root.startAnimation(animationOut)
        } else {
            pageRequestListener?.requestPage()
        }
    }

    fun showRemoveConfirmation(video: VideoCardModel) {
        val message = context.getString(R.string.continue_watching_remove_alert, video.title)

        val exitConfirmation = ExitConfirmationFragment.newInstance(
            message,
            videoId,
            R.string.remove,
            R.string.cancel,
            hasCloseButton = true,
            hasDismissing = true
        )
        (context as? BaseActivity)?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.setFragmentResultListener("KEY_BUTTON_CLICK_LISTENER", lifecycleOwner) { _, bundle ->
                val isPositiveButtonClicked = bundle.getBoolean("KEY_POSITIVE_BUTTON_CLICKED")
                // Only the positive button removes the item; cancel, close or dismissal results
                // are ignored.
                if (isPositiveButtonClicked) {
                    removeAfterConfirmation(exitConfirmation, video)
                }
            }
            exitConfirmation.show(fragmentManager, exitConfirmation.tag)
        }
    }

    fun removeAfterConfirmation(exitConfirmation: ExitConfirmationFragment, video: VideoCardModel) {
        // On tablets the removal is announced first, and the dialog is dismissed and the request
        // sent after 3 seconds; dismissAllowingStateLoss avoids failing if state was saved
        // meanwhile.
        if (DeviceUtils.isTablet(context)) {
            announceForAccessibility(context.getString(R.string.episode_removed_from_row))
            handler.postDelayed(
                {
                    exitConfirmation.dismissAllowingStateLoss()
                    removeFromContinueWatching(video)
                },
                3000L
            )
        } else {
            exitConfirmation.dismiss()
            removeFromContinueWatching(video)
        }
    }

    fun removeFromContinueWatching(video: VideoCardModel) {
        // The delete request runs on the IO scheduler and its result is handled on the main
        // thread, where the views are touched. A null delete URN is sent as an empty string.
        val disposable = contentRepository.fetchUrl(video.deleteUrn.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the card shows the removed toast, animates out of the row and
                    // sends the OFF event.
                    showRemovedFromRowDialog()
                    animateOutNavItem()
                    trackContinueWatchingRemoval()
                },
                {
                    // Any error shows the feature-unavailable toast and leaves the card in place.
                    onRequestFailed()
                }
            )

        // Kept in disposables so onDetachedFromWindow cancels the request before it can update a
        // detached view.
        disposable.addTo(disposables)
    }

    fun showRemovedFromRowDialog() {
        contentDescription = context.getString(R.string.episode_removed_from_row)
        ToastManager.showPositionedToast(
            context,
            context.getString(R.string.episode_removed_from_row),
            { handleFocusToolTip(hasFocus(), false, true, video?.isLive == true) },
            { hideToolTip() }
        )
    }

    fun trackContinueWatchingRemoval() {
        // Reports the video as switched off in Continue Watching, with an empty id when no video
        // is bound.
        val continueWatchingEvent = ContinueWatchingUserProfileEvent(
            actionType = UserProfilePayloadBase.ActionType.OFF,
            id = video?.id.orEmpty(),
            idType = "video",
            assetLevel = UserProfilePayload.ContinueWatching.AssetLevel.VIDEO
        )
        eventManager.sendUserProfile(continueWatchingEvent)
    }

    fun trackMyListChange() {
        val myListEvent = MyListUserProfileEvent(
            actionType = if (favorite) UserProfilePayloadBase.ActionType.ON else UserProfilePayloadBase.ActionType.OFF,
            id = video?.id.orEmpty(),
            null,
            idType = "video",
            assetLevel = UserProfilePayload.MyList.AssetLevel.VIDEO
        )
        eventManager.sendUserProfile(myListEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is bound while attached and released on detach, so its callbacks only
        // reach an attached card.
        itemFavouritePresenter.setView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        itemFavouritePresenter.detach()
        // clear cancels pending requests but keeps the container usable if the view is attached
        // again.
        disposables.clear()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus styling is reapplied only when the window regains focus while this card holds view
        // focus.
        if (hasWindowFocus && hasFocus()) {
            applyFocusState(hasFocus())
        }
    }

    fun applyBadgeStyle() {
        // Live styling uses a red badge with neutral_10 text and swaps the progress bar drawable;
        // setBadgeColorAndText only calls it for live videos.
        binding.badgeLabel.setTextColor(ContextCompat.getColor(context, R.color.neutral_10))
        binding.badgeLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_badge_red)
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_progress_indicator)
    }
}
