/*
 * Renders a show's hero banner from a HeroComponentModel into the inflated
 * ItemShowHeroCarouselBinding: title or logo, images, description, genres, badge, watch progress,
 * the play/lock action button and the My List button. setModel is the main entry point, and it
 * skips rebinding when the video and resume point have not changed. Otherwise setHeroData fills
 * the views and posts applyModelDetails to the next frame. The init block registers observers on
 * HeroViewModel (hero video, favourite loading state) and AccessibilityViewModel, tied to
 * lifecycleOwner. My List taps go through FavouritePresenter, which calls back setFavourite,
 * onRequestFailed, onLoginRequired and setButtonEnabled. Those callbacks update the icon, the
 * page's hero collection item and the analytics events.
 */
package com.veltavo.tve.ui.components.views.component.hero

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.android.events.payloads.UserProfilePayload
import com.veltavo.android.events.payloads.base.UserProfilePayloadBase
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.common.ContextUtils
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ImageAsset
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.data.models.duration
import com.veltavo.luna.data.models.isPlayable
import com.veltavo.luna.data.models.playbackProgress
import com.veltavo.luna.presentation.BaseActivity
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ItemShowHeroCarouselBinding
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.eventtracker.userprofile.model.MyListUserProfileEvent
import com.veltavo.tve.extensions.firstContentRatingAndDesc
import com.veltavo.tve.extensions.durationText
import com.veltavo.tve.extensions.firstContentRatingCode
import com.veltavo.tve.extensions.isPlaybackAllowed
import com.veltavo.tve.extensions.setFocusableTexts
import com.veltavo.tve.extensions.setFocusableWithDescription
import com.veltavo.tve.extensions.sections
import com.veltavo.tve.extensions.setLeadingIconWithPadding
import com.veltavo.tve.extensions.template
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.entitlement.EntitlementHandler
import com.veltavo.tve.presentation.fragments.SignInFragment
import com.veltavo.tve.presentation.interfaces.FavouriteView
import com.veltavo.tve.presentation.presenters.FavouritePresenter
import com.veltavo.tve.presentation.utils.getItemTitle
import com.veltavo.tve.presentation.views.toolbar.ToolbarPartnerViewModel
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import com.veltavo.tve.television.presentation.viewmodels.HeroViewModel
import com.veltavo.tve.ui.components.factories.HeroContentTemplate
import com.veltavo.tve.ui.components.factories.ItemClickListener
import com.veltavo.tve.ui.components.models.HeroComponentModel
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.views.TrackedBindingFrameLayout
import com.veltavo.tve.ui.components.views.ToastManager
import com.veltavo.tve.utils.DeviceUtils
import com.veltavo.tve.utils.ViewFadeHelper
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.inject

/**
 * clickListener receives action-button clicks with the current collectionItem.
 * contentHeroComponent is only read to mirror favourite changes into its page sections. Each view
 * gets its own FavouritePresenter unless one is passed in.
 */
class HeroComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val clickListener: ItemClickListener,
    private val lifecycleOwner: LifecycleOwner,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val itemFavouritePresenter: FavouritePresenter = FavouritePresenter(),
    private var contentHeroComponent: HeroContentTemplate? = null
) : TrackedBindingFrameLayout<HeroComponentModel>(context, attrs, defStyleAttr), FavouriteView {

    private val entitlementErrorManager: EntitlementHandler by inject()
    private val eventManager: EventTracker by inject()
    private val toolbarHandler: ToolbarPartnerViewModel by inject()
    /**
     * Resolved from viewModelStoreOwner rather than injected, so hero views created with the same
     * owner share one HeroViewModel, and its LiveData observers are cleared per lifecycleOwner.
     */
    private val heroStandardViewModel: HeroViewModel by viewModelStoreOwner.viewModel()
    private val accessibilityViewModel: AccessibilityViewModel by inject()
    /**
     * Set by bindTitleAndLogo and used as the prefix of the action button's content description.
     * It stays empty until the first bind.
     */
    private var titleName = ""

    private var componentRenderer: ComponentRenderer? = null
    /**
     * Supplied through setCollectionItem. While it is null, action clicks do nothing and video
     * updates from the view model are not stored anywhere.
     */
    private var collectionItem: CollectionItem? = null
    /**
     * The last model accepted by setModel. It is compared against the next model to skip redundant
     * binds, and the favourite-state observer writes isInMyList into it.
     */
    private var currentHeroModel: HeroComponentModel? = null
    /**
     * Taken from the last non-null video seen by updatePlayButton. It chooses between the play
     * text and the link-provider text in updateContentDescription.
     */
    private var isPlayable = false
    /**
     * Only replaced when a bound model has a video. Analytics and accessibility text read the show
     * name, season and parental rating from here, so these can belong to an earlier model.
     */
    private var lastModelWithVideo: HeroComponentModel? = null
    /**
     * Mirrors the icon chosen in setMyListButtonDrawable. The presenter receives it as the state
     * to toggle from, and sendMyListEvent maps it to ON/OFF.
     */
    private var isInMyList = false

    /**
     * Assigned at the end of setHeroData. A show with a null id yields the text "null". Reading it
     * before any setModel throws, because it is lateinit.
     */
    private lateinit var heroModelID: String

    /**
     * Assigned in getBindingView when the base layout inflates the content. Every other method
     * dereferences it.
     */
    private lateinit var binding: ItemShowHeroCarouselBinding

    /**
     * Observers are registered during construction, before any model is bound, so their callbacks
     * must cope with currentHeroModel and collectionItem still being null.
     */
    init {
        observeVideoModel()
        observeFavouriteState()
        observeAccessibility()
    }

    /**
     * Runs one frame after setHeroData via post. The returning-user branch shows episode details;
     * otherwise the show's rating and description text goes into tvEpisodeInfo. Example: a
     * non-live model whose video has position 120000 takes the episode branch, while position 0
     * takes the rating branch.
     */
    private fun applyModelDetails(heroModel: HeroComponentModel) {
        val video: Video? = heroModel.video
        val isReturningUser =
            (heroModel.isLive() || hasWatchProgress(video)) && ContextUtils.isNotNull(video)
        setShowDetailsVisibility(isReturningUser)
        if (isReturningUser) {
            bindEpisodeInfo(heroModel)
        } else {
            setContentRatingAndDescription(heroModel.show.firstContentRatingAndDesc())
        }
    }

    private fun observeAccessibility() {
        accessibilityViewModel.accessibilityState.observe(lifecycleOwner) {
            setAccessibilityViewState(it)
        }
    }

    /**
     * The scroll to position 0 runs on both focus gain and loss, but only when this view is the
     * RecyclerView's first adapter item. Gaining focus fades the container in, moves focus on to
     * the action button and hides the toolbar divider.
     */
    private fun onLayoutFocusChanged(view: View, hasFocus: Boolean) {
        (parent as? RecyclerView)?.takeIf { it.getChildAdapterPosition(this) == 0 }?.smoothScrollToPosition(0)
        if (hasFocus) {
            ViewFadeHelper.fadeIn(binding.container)
            binding.btnAction.requestFocus()
            binding.btnAction.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            setToolbarVisibility(false)
        }
    }

    private fun onMyListFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) updateContentDescription()
    }

    private fun onEpisodeInfoFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) updateContentDescription()
    }

    /**
     * setMyListButtonDrawable updates isInMyList before sendMyListEvent reads it, so the event
     * reports the new state. Swapping those two calls would send the previous state.
     */
    private fun updateMyListState(isInList: Boolean) {
        if (isInList)
            ToastManager.showMiddleToast(
                context,
                R.string.show_added_to_my_list
            )
        else
            ToastManager.showMiddleToast(
                context,
                R.string.show_removed_from_my_list
            )
        setMyListButtonDrawable(isInList)
        updateMyListItem(isInList)
        sendMyListEvent()
    }

    /**
     * Despite the name, it runs the item-click flow through clickListener, then refreshes the
     * action button's TV content description.
     */
    private fun onActionClicked(heroModel: HeroComponentModel, view: View) {
        addToMyListIfEntitled(heroModel)
        updateContentDescription()
    }

    private fun onMyListClicked(heroModel: HeroComponentModel, view: View) {
        trackMyListClick(heroModel)
        // The presenter is given the current state to toggle. A null show id is sent as an empty
        // string, and the result comes back through setFavourite or onRequestFailed.
        itemFavouritePresenter.onShowFavouriteClicked(isInMyList, heroModel.show.id ?: "", heroModel.show.genres)
    }

    /**
     * Throws if no model has been bound yet, because heroModelID is lateinit. The show name comes
     * from lastModelWithVideo and can be null.
     */
    private fun sendMyListEvent() {
        val actionType =
            if (isInMyList) UserProfilePayloadBase.ActionType.ON else UserProfilePayloadBase.ActionType.OFF
        val assetLevel = UserProfilePayload.MyList.AssetLevel.SHOW
        eventManager.sendUserProfile(
            MyListUserProfileEvent(
                actionType,
                heroModelID,
                lastModelWithVideo?.show?.name,
                "show",
                assetLevel
            )
        )
    }

    /**
     * isTV is true on television devices or when the accessibility observer reports it.
     * Up-navigation from the description goes to the episode info line, and the text views, logo
     * and badge become focusable with descriptions accordingly.
     */
    private fun setAccessibilityViewState(isTV: Boolean) {
        if (ContextUtils.isNotNull(binding.tvEpisodeInfo))
            binding.tvDescription.nextFocusUpId = R.id.tv_episode_info
        listOf(
                binding.tvTitle, binding.tvEpisodeInfo,
                binding.tvGist,
                binding.tvGenre,
                binding.tvShowSubtitle,
                binding.tvDescription
        ).setFocusableTexts(
            isTV
        )
        binding.ivShowLogo.setFocusableWithDescription(isTV)
        binding.customBadge.setFocusableWithDescription(isTV)
    }

    private fun setButtonDrawables(drawableId: Int) {
        binding.btnAction.setLeadingIconWithPadding(drawableId, R.dimen.min_width)
    }

    /**
     * The lambdas capture the model being bound, so every setHeroData call replaces them to point
     * at the new model.
     */
    private fun setCallToAction(heroModel: HeroComponentModel) {
        binding.btnAction.setOnClickListener {
            onActionClicked(heroModel, it)
        }

        binding.btnAddShow.setOnClickListener {
            onMyListClicked(heroModel, it)
        }
    }

    /**
     * A null argument leaves the previous text in place, and visibility then follows whatever text
     * the view already held.
     */
    private fun setContentRatingAndDescription(formattedString: String?) {
        binding.tvEpisodeInfo.apply {
            formattedString?.let { setModel(TextAtomModel(formattedString)) }
            visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
            contentDescription = text
        }
    }

    /**
     * Same rule as setContentRatingAndDescription. A null subtitle keeps the old text rather than
     * clearing it.
     */
    private fun setDescription(subtitle: String?) {
        binding.tvDescription.apply {
            subtitle?.let { setModel(TextAtomModel(it)) }
            visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
            contentDescription = text
        }
    }

    /**
     * Call order matters here. bindTitleAndLogo sets which title view is visible before
     * bindSubtitle picks one to adjust. The show description is applied first, so a trailer with a
     * season number can then replace it with the video's description.
     */
    private fun setHeroData(model: HeroComponentModel) {
        bindTitleAndLogo(model.show.title, model.logoUrl)
        binding.imageStandard.setModel(ImageAtomModel(model.imageUrl))
        binding.imageBackground.setModel(ImageAtomModel(model.backgroundImageUrl))

        model.show.description?.let {
            setDescription(it)
        }

        toolbarHandler.bindShow(model.show)
        // Updates the progress bar now and defers the returning-user details to the next UI frame.
        postHeroBinding(model)
        bindSubtitle(model)
        updatePlayButton(model.video, model)
        setCallToAction(model)
        bindClickAndFocusListeners()
        bindGenres(model)
        setNewBadge(model)
        trackImpression(model)

        // Only models with a video set the My List icon and become lastModelWithVideo. A model
        // without a video keeps the previous icon and state.
        model.video?.let { video ->
            val isFavourite = model.show.isFavourite
            setMyListButtonDrawable(isFavourite ?: false)
            if (model.isTrailer() && ContextUtils.isNotNull(video.seasonNumber))
                setDescription(video.description)
            lastModelWithVideo = model
        }
        // Stored last, so analytics reading heroModelID see this show only after the whole bind
        // has finished.
        heroModelID = model.show.id.toString()
    }

    /**
     * Makes the container focusable by both D-pad and touch, which lets onLayoutFocusChanged fire
     * for it.
     */
    private fun setLayoutFocus(isFocus: Boolean) {
        binding.container.isFocusable = isFocus
        binding.container.isFocusableInTouchMode = isFocus
    }

    /**
     * The button's view id changes with the state, so any lookup by R.id.list_button_add or
     * list_button_added only finds it in the matching state. Showing the button happens here, on
     * the first icon set.
     */
    private fun setMyListButtonDrawable(isInMyList: Boolean) {
        val btnAddShow = binding.btnAddShow
        if (isInMyList) {
            btnAddShow.setLeadingIconWithPadding(
                R.drawable.selector_hero_button_check,
                R.dimen.min_width
            )
            btnAddShow.id = R.id.list_button_added
        } else {
            btnAddShow.setLeadingIconWithPadding(
                R.drawable.selector_hero_button_add,
                R.dimen.min_width
            )
            btnAddShow.id = R.id.list_button_add
        }
        this.isInMyList = isInMyList
        binding.btnAddShow.isVisible = true
    }

    /**
     * The badge is reset before its visibility is set from show.isNew, so state from a previously
     * bound show does not carry over.
     */
    private fun setNewBadge(heroModel: HeroComponentModel) {
        binding.customBadge.reset()
        binding.customBadge.isVisible = heroModel.show.isNew
    }

    /**
     * Hides or shows the episode info and subtitle together. Their text is filled separately, by
     * bindEpisodeInfo or setContentRatingAndDescription.
     */
    private fun setShowDetailsVisibility(isReturningUser: Boolean) {
        binding.tvEpisodeInfo.isVisible = isReturningUser
        binding.tvShowSubtitle.isVisible = isReturningUser
    }

    /**
     * The grid_8 dimension is converted to pixels and truncated by toInt before being written back
     * as the top margin.
     */
    private fun setTitleMarginForPlaylist(view: View) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = resources.getDimension(R.dimen.grid_8).toInt()
        view.layoutParams = params
    }

    /**
     * Looks up the modal toolbar in the hosting activity's content view and treats its second
     * child as the logo title. The divider group follows the argument, and the logo title is
     * hidden in both cases. When no activity or view is found, nothing changes.
     */
    private fun setToolbarVisibility(isVisible: Boolean) {
        val tvLogoTitle = (ContextUtils.getActivity(this)
            ?.let { ActivityUtils.getContentView(it) }?.findViewById<Toolbar>(R.id.lunaModalToolbar))
            ?.getChildAt(1) as? AppCompatTextView
        val toolbarDivider =
            ContextUtils.getActivity(this)?.let { ActivityUtils.getContentView(it) }
                ?.findViewById<ConstraintLayout>(R.id.toolbarGroup)
        toolbarDivider?.isVisible = isVisible
        tvLogoTitle?.isVisible = false
    }

    /**
     * Called by the presenter around a favourite request to block or allow further taps on the My
     * List button.
     */
    override fun setButtonEnabled(isEnabled: Boolean) {
        binding.btnAddShow.isClickable = isEnabled
    }

    /**
     * A separate public path for a plain image asset. It bypasses setModel, so currentHeroModel
     * and the skip check are not updated. A null url or title becomes an empty string, and the
     * episode details are hidden.
     */
    fun bindImage(image: ImageAsset) {
        binding.imageStandard.setModel(ImageAtomModel(image.url ?: ""))
        bindTitleAndLogo(image.title ?: "", null)
        setDescription(image.description)
        setShowDetailsVisibility(false)
        impressionTracker.trackImage(image)
    }

    /**
     * The same layout-focus handler is installed on whichever view is passed in. The My List and
     * description listeners are simply reinstalled on every call.
     */
    private fun setFocusListeners(view: View) {
        view.setOnFocusChangeListener { view, b ->
            onLayoutFocusChanged(
                view,
                b
            )
        }
        binding.btnAddShow.setOnFocusChangeListener { view, b ->
            onMyListFocusChanged(
                view,
                b
            )
        }
        binding.tvDescription.setOnFocusChangeListener { view, b ->
            onEpisodeInfoFocusChanged(
                view,
                b
            )
        }
    }

    /**
     * Drops every observer this lifecycleOwner has on the hero LiveData, so a shared view model
     * does not call back into an older registration.
     */
    private fun removeObservers() {
        heroStandardViewModel.hero.removeObservers(lifecycleOwner)
    }

    /**
     * Milliseconds are truncated to whole minutes. Example: 5400000 ms gives 90 minutes, which is
     * formatted as 1 hour and 30 minutes; 2700000 ms gives 45 minutes. A null duration gives an
     * empty string.
     */
    private fun buildEpisodeDuration(video: Video): String {
        val millis = video.duration
        return millis?.let {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(it.toLong()).toInt()
            when {
                minutes < 60 -> context.getString(R.string.accessibility_season_episode_min, minutes)
                else -> {
                    val hours = minutes / 60
                    val remainingMinutes = minutes % 60
                    context.getString(R.string.accessibility_season_episode_hr_min, hours, remainingMinutes)
                }
            }
        } ?: ""
    }

    /**
     * Progress is applied immediately, while the returning-user details wait for the next frame
     * posted to this view.
     */
    private fun postHeroBinding(heroModel: HeroComponentModel) {
        updateProgress(heroModel)
        post { applyModelDetails(heroModel) }
    }

    /**
     * The CTA label is read from the My List button's current text, and season and show name come
     * from lastModelWithVideo.
     */
    private fun trackMyListClick(heroModel: HeroComponentModel) {
        eventManager.sendClick(
            ClickEvent(
                showID = heroModel.show.id,
                showName = lastModelWithVideo?.show?.name,
                currentSeason = lastModelWithVideo?.seasonId,
                collectionID = collectionItem?.trackingId,
                contentType = "show",
                page = ClickElement.MYLIST.value,
                cta = binding.btnAddShow.text.toString(),
                contentBadge = if (heroModel.show.isNew) "New" else null,
                pageModule = AboutPage.SHOWHERO.value
            )
        )
    }

    /**
     * A null video, null progress or a position of 0 all count as no progress, so only a strictly
     * positive position returns true.
     */
    private fun hasWatchProgress(videoModel: Video?): Boolean =
        (videoModel?.playbackProgress?.position ?: 0) > 0

    /**
     * The sign-in listener is registered with the view model before the dialog is shown. The
     * dialog only appears when the context is a BaseActivity.
     */
    private fun showSignIn(heroModel: HeroComponentModel) {
        val signInDialogBuilder = SignInFragment.newInstance(AuthEntryPoint.SHOW_DETAIL)
        heroStandardViewModel.observeCallbacks(heroModel, signInDialogBuilder.signInListener)
        (context as? BaseActivity)?.supportFragmentManager?.let {
            signInDialogBuilder.show(it, signInDialogBuilder.tag)
        }
    }

    /**
     * Each new video is written into the collection item's show, so the item passed to
     * clickListener carries it. The click flow then runs again for the view model's model.
     */
    private fun observeVideoModel() {
        removeObservers()
        heroStandardViewModel.hero.observe(lifecycleOwner) {
            updatePlayButton(it, heroStandardViewModel.model)
            collectionItem?.show?.video = it
            addToMyListIfEntitled(heroStandardViewModel.model)
        }
    }

    /**
     * Only a true value rebinds. It re-posts the current model's details so that returning-user
     * information is refreshed, while false just records the flag.
     */
    private fun observeFavouriteState() {
        heroStandardViewModel.loadingState.removeObservers(lifecycleOwner)
        heroStandardViewModel.loadingState.observe(lifecycleOwner) { isInMyList ->
            currentHeroModel?.isInMyList = isInMyList
            if (isInMyList) {
                currentHeroModel?.let { postHeroBinding(it) }
            }
        }
    }

    /**
     * Does nothing without a collectionItem. The lambda given to onItemClick shows the entitlement
     * error for a user without entitlement and opens sign-in otherwise.
     */
    private fun addToMyListIfEntitled(heroModel: HeroComponentModel) {
        collectionItem?.let { item ->
            clickListener.onItemClick(item, 0, binding.btnAction.text.toString()) {
                if (!heroStandardViewModel.currentUser.isEntitled())
                    entitlementErrorManager.showEntitlementError(context)
                else
                    showSignIn(heroModel)
            }
        }
    }

    /**
     * The bar is shown only when the video has positive progress. It then takes the model's
     * progress value, and the previous value is left untouched while hidden.
     */
    private fun updateProgress(heroModel: HeroComponentModel) {
        binding.progressShow.apply {
            isVisible = hasWatchProgress(heroModel.video)
            if (isVisible) {
                progress = heroModel.progress
            }
        }
    }

    /**
     * Builds the spoken form of the episode line using the hours and minutes duration text. The
     * parental rating comes from lastModelWithVideo rather than the current model.
     */
    private fun buildAccessibilityDescription(videoModel: Video?): String {
        return videoModel?.let {
            context.getString(
                R.string.show_hero_duration_parental_rating_air_date_format,
                buildEpisodeDuration(it),
                it.firstContentRatingCode() ?: "",
                getItemTitle(it.airDate),
                lastModelWithVideo?.parentalRating ?: ""
            )
        } ?: ""
    }

    /**
     * The label always comes from playButtonTextRes, but the icon and content description are only
     * updated when a video exists. A playable video gets the play icon; otherwise it gets the lock
     * icon and the provider-link text.
     */
    private fun updatePlayButton(videoModel: Video?, heroModel: HeroComponentModel) {
        binding.btnAction.apply {
            isVisible = videoModel != null
            text = binding.btnAction.context.getString(heroModel.playButtonTextRes)
            if (videoModel != null) {
                isPlayable = videoModel.isPlayable
                if (isPlayable) {
                    contentDescription =
                        "$titleName,${binding.btnAction.context.getString(heroModel.playButtonTextRes)}"
                    setButtonDrawables(R.drawable.selector_hero_button_play)
                } else {
                    contentDescription =
                        "$titleName,${binding.btnAction.context.getString(R.string.linkTv_provider)}"
                    setButtonDrawables(R.drawable.selector_hero_button_lock)
                }
            }
        }
    }

    /**
     * Both the container and the standard image report layout focus, so focusing either one moves
     * focus on to the action button.
     */
    private fun bindClickAndFocusListeners() {
        setFocusListeners(binding.container)
        setFocusListeners(binding.imageStandard)
    }

    /**
     * Presenter callback after a successful toggle, which runs the toast, icon, page-item and
     * event updates.
     */
    override fun setFavourite(isFavourite: Boolean) {
        updateMyListState(isFavourite)
    }

    override fun onRequestFailed() {
        ToastManager.showFeatureUnavailableToast(context)
    }

    /**
     * Gives the episode info a fixed grid_32 left margin when there is no genre label. Nothing
     * changes if its params are not MarginLayoutParams.
     */
    private fun resetMarginStart() {
        binding.tvEpisodeInfo.layoutParams =
            (binding.tvEpisodeInfo.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                leftMargin = resources.getDimensionPixelSize(R.dimen.grid_32)
            }
    }

    override fun onLoginRequired() {
        ToastManager.showLinkTvProviderToast(context)
    }

    /**
     * Two subtitle strings are built from different format resources: one shown and one spoken. A
     * missing episode number defaults to 1. Example: season 2, no episode, name Pilot gives the
     * formatted 2/1 prefix, four spaces, then Pilot.
     */
    private fun bindEpisodeInfo(heroModel: HeroComponentModel) {
        val videoModel = heroModel.video
        val accessibilitySubtitleText = buildString {
            if (videoModel != null && videoModel.seasonNumber != null) {
                append(
                    context.getString(
                        R.string.season_episode_acc_format,
                        videoModel.seasonNumber,
                        videoModel.episodeNumber ?: 1
                    )
                ).append("    ")
            }
            append(videoModel?.name ?: "")
        }

        val referenceSubtitleText = buildString {
            if (videoModel != null && videoModel.seasonNumber != null) {
                append(
                    context.getString(
                        R.string.season_episode_reference_format,
                        videoModel.seasonNumber,
                        videoModel.episodeNumber ?: 1
                    )
                ).append("    ")
            }
            append(videoModel?.name ?: "")
        }
        binding.tvShowSubtitle.apply {
                text = referenceSubtitleText
                // The subtitle stays hidden when it is blank or when the model asks for it to be
                // hidden, even on the returning-user path.
                isVisible = !text.isNullOrBlank() && !heroModel.shouldHideSubtitle()
                contentDescription = accessibilitySubtitleText
        }
        binding.tvEpisodeInfo.apply {
            // The shown line uses durationText, while the spoken line uses
            // buildAccessibilityDescription. With no video, both are empty and the view is hidden.
            text = videoModel?.let {
                context.getString(
                    R.string.show_hero_duration_parental_rating_air_date_format,
                    videoModel.durationText(context),
                    videoModel.firstContentRatingCode() ?: "",
                    getItemTitle(videoModel.airDate),
                    heroModel.parentalRating ?: ""
                )
            } ?: ""
            isVisible = !text.isNullOrBlank()
            contentDescription = buildAccessibilityDescription(videoModel)
        }
    }

    /**
     * At most two genre names are joined. Example: Drama, Comedy and Crime show only Drama and
     * Comedy separated by the space_and_dot string.
     */
    private fun bindGenres(heroModel: HeroComponentModel) {
        if (heroModel.show.genres.isEmpty()) {
            resetMarginStart()
            binding.tvGenre.visibility = GONE
        } else {
            binding.tvGenre.visibility = VISIBLE
            binding.tvGenre.text = heroModel.show.genres.take(2).joinToString(
                separator = context.getString(R.string.space_and_dot),
                transform = { it.name }
            )
        }
    }

    /** [bindTitleAndLogo] for a title that may be missing (shown as empty). */
    @JvmName("bindNullableTitleAndLogo")
    private fun bindTitleAndLogo(title: String?, logoUrl: String?) = bindTitleAndLogo(title.orEmpty(), logoUrl)

    /**
     * A non-empty logoUrl shows the logo and hides the text title. Otherwise the text title is
     * shown and the logo hidden, although an empty non-null url still loads into the hidden logo.
     */
    private fun bindTitleAndLogo(title: String, logoUrl: String?) {
        titleName = title
        logoUrl?.let {
            binding.ivShowLogo.setModel(ImageAtomModel(it, placeholderRes = R.drawable.image_placeholder))
            binding.ivShowLogo.contentDescription = title
        }
        binding.tvTitle.apply {
            if (ContextUtils.isNotNullOrEmpty(logoUrl)) {
                isVisible = false
                binding.ivShowLogo.isVisible = true
            } else {
                isVisible = true
                text = title
                contentDescription = title
                binding.ivShowLogo.isVisible = false
            }
        }
    }

    /**
     * With playlists, the first playlist's name is shown and the visible title view gets the
     * smaller grid_8 top margin. This relies on bindTitleAndLogo having already set which view is
     * visible.
     */
    private fun bindSubtitle(heroModel: HeroComponentModel) {
        if (heroModel.show.playlists.isNotEmpty()) {
            setTitleMarginForPlaylist(if (binding.tvTitle.isVisible) binding.tvTitle else binding.ivShowLogo)
            binding.tvGist.apply {
                text = heroModel.show.playlists[0].name
                isVisible = true
                contentDescription = text
            }
        } else {
            // A show without playlists (after one with them) shows no label, and the title and logo keep the layout's margin.
            binding.tvGist.isVisible = false
            listOf(binding.tvTitle, binding.ivShowLogo).forEach {
                it.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = resources.getDimensionPixelSize(R.dimen.hero_title_margin_top) }
            }
        }
    }

    /**
     * Inflated without attaching, and the returned root is attached by the base layout. This is
     * where the lateinit binding gets its value.
     */
    override fun getBindingView(): View {
        binding =
            ItemShowHeroCarouselBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    override fun getErrorMessage(): String? = context?.getString(R.string.error_feature_not_available)

    private fun trackImpression(item: HeroComponentModel) {
        impressionTracker.trackHero(item)
    }

    /**
     * Only applies on television devices. It sets the spoken label to the button text when
     * playable and to the provider-link text otherwise.
     */
    private fun updateContentDescription() {
        if (DeviceUtils.isTelevision(context)) {
            with(binding.btnAction) {
                if (isPlayable) {
                    contentDescription = text
                } else {
                    contentDescription = context.getString(R.string.linkTv_provider)
                }
            }
        }
    }

    // Keeps the first item of the page's hero collection in sync with the favourite state
    private fun updateMyListItem(isInList: Boolean) {
        // Only the first item of the first section whose collection template id is hero is
        // changed, and only when a content template was supplied.
        val heroComponent = contentHeroComponent
        heroComponent?.page?.sections?.firstOrNull { it.collection?.template?.id == "hero" }
            ?.collection?.items?.firstOrNull()?.isFavourite = isInList
    }

    /**
     * Connects the presenter and the accessibility listener each time the view is attached, and
     * applies the device's TV state at once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        itemFavouritePresenter.setView(this)
        accessibilityViewModel.registerListener()
        setAccessibilityViewState(DeviceUtils.isTelevision(context))
    }

    /**
     * Disposes the shared view model and unregisters listeners, so a view that is attached again
     * relies on onAttachedToWindow to reconnect the presenter and accessibility listener.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        itemFavouritePresenter.detach()
        binding.btnAction.clearFocus()
        heroStandardViewModel.dispose()
        accessibilityViewModel.unregisterListener()
    }

    fun setCollectionItem(collectionItem: CollectionItem) {
        this.collectionItem = collectionItem
    }

    fun setComponentRenderer(componentRenderer: ComponentRenderer) {
        this.componentRenderer = componentRenderer
    }

    /**
     * Example: a new model whose video has the same id and equal playbackProgress as the current
     * one returns early and keeps every view as it is. A changed position rebinds everything.
     */
    override fun setModel(model: HeroComponentModel) {
        // Skip rebinding when the same video with the same resume point is already shown
        currentHeroModel?.let { oldModel ->
            val sameVideoAsset = oldModel.video != null && oldModel.video?.id == model.video?.id
            // A model without a video never counts as the same asset, so it is always bound.
            val sameResumePoint = oldModel.video?.playbackProgress == model.video?.playbackProgress
            if (sameVideoAsset && sameResumePoint) {
                return
            }
        }

        // Restores container focusability before binding, then records the model so the next
        // setModel compares against it.
        setLayoutFocus(true)
        currentHeroModel = model
        setHeroData(model)
    }

    companion object

}
