/*
 * Shows one show as a focusable poster card and lets a long press add it to or remove it from the
 * user's list through FavouritePresenter. The presenter is attached on window attach and detached
 * on detach, and it reports results back through the FavouriteView callbacks. bindModel fills in
 * the image, network logo and badges from a ListShowModel and installs the long-press handler.
 * Favourite changes update local state, show toasts and send a user-profile event. On a selected
 * removable menu entry with a removal callback, a removal runs through a fade animation with a
 * backup timer; otherwise the page is reloaded.
 */
package com.veltavo.tve.ui.components.views.component

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.veltavo.android.events.payloads.UserProfilePayload
import com.veltavo.android.events.payloads.base.UserProfilePayloadBase
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.common.ContextUtils
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.templateengine.PageRequestListener
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.CardImageBinding
import com.veltavo.tve.databinding.PosterItemBinding
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetItemClickType
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.userprofile.model.MyListUserProfileEvent
import com.veltavo.tve.extensions.animateScale
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.extensions.isMyListPage
import com.veltavo.tve.presentation.interfaces.FavouriteView
import com.veltavo.tve.presentation.presenters.FavouritePresenter
import com.veltavo.tve.reducers.actions.ToolTipActionUpdateParams
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.ListLinkModel
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.models.badges
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.views.BaseWidgetView
import com.veltavo.tve.ui.components.views.ToastManager
import com.veltavo.tve.ui.components.views.atom.AtomText
import com.veltavo.tve.utils.DeviceUtils
import org.koin.core.inject

class ShowCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val removeItemOnLongPress: ((String, Int) -> Unit)? = null,
    private val alias: String? = null,
    private val pageRequestListener: PageRequestListener? = null,
    private val itemFavouritePresenter: FavouritePresenter = FavouritePresenter(),
    private val lifecycleOwner: LifecycleOwner
) : BaseWidgetView<ComponentModel2>(context, attrs, defStyleAttr), FavouriteView {

    /**
     * Lateinit because getBindingView assigns it; it must already be set when the init block below
     * reads binding.root, or the access throws.
     */
    private lateinit var binding: PosterItemBinding
    /**
     * A second binding over the same root as binding, giving access to the card image views.
     */
    private lateinit var overlayBinding: CardImageBinding

    /**
     * Set only inside the long-press handler, and read later by the removal callbacks, so a
     * removal is expected to follow a long press.
     */
    private lateinit var showId: String
    private var showSlug: String? = null
    /**
     * Optional; when set, it mirrors every favourite state change made through setFavouriteState.
     */
    private var collectionItem: CollectionItem? = null
    private var isFavourite: Boolean = false
    private var showModel: ListShowModel? = null
    var itemPosition: Int = 0

    /**
     * Runs the delayed removal callbacks on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * One-shot callback that dispatchDraw fires after the next draw.
     */
    private var impressionCallback: (() -> Unit)? = null
    /**
     * Resolved lazily by Koin on first use, in trackFavouriteEvent.
     */
    private val eventManager: EventTracker by inject()

    init {
        overlayBinding = CardImageBinding.bind(binding.root)
        // Runs at construction, so it sees the alias passed to the constructor; a later alias
        // cannot change the sizes.
        resizePostersForSearch()
    }

    override fun getBindingView(): View {
        binding = PosterItemBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    override fun getErrorMessage() = context?.getString(R.string.error_feature_not_available)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        itemFavouritePresenter.setView(this)
        itemFavouritePresenter.loadFavouriteShows()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        itemFavouritePresenter.detach()
    }

    override fun bindModel(model: ComponentModel2) {
        this.showModel = model as? ListShowModel
        // A model that is not a ListShowModel gives a null showModel, so the card starts as not
        // favourite.
        isFavourite = this.showModel?.isFavorite() == true
        binding.textTitle.text = model.title
        val imageUrl = if (model is ListLinkModel) {
            // For link models the chosen image asset wins. If its url is empty, model.imageUrl is
            // used. If there is no asset or no url, the result is an empty string, because ifEmpty
            // only runs on a non-null url.
            ImageAssetUtils.getImage(model.images)?.url?.ifEmpty { model.imageUrl }.orEmpty()
        } else {
            model.imageUrl
        }

        overlayBinding.cardImage.loadImage(
            ImageAtomModel(
                imageUrl = imageUrl,
                cornerRadius = resources.getDimension(R.dimen.cards_corner_radius).toInt()
            )
        )
        setNetworkLogo(showModel)
        setBadge(showModel)
        setNewBadge(showModel)
        // Reinstalled on every bind, so the handler always closes over the latest model. It
        // returns true, so the press is consumed even when the model has no id and nothing
        // happens.
        setOnLongClickListener { view: View? ->
            this.showModel?.id?.let {
                // Recorded before the presenter call so the removal callbacks have the id and
                // alias ready.
                showId = this.showModel?.id.orEmpty()
                showSlug = this.showModel?.alias

                // Passes the current state, so the presenter can decide whether this press adds or
                // removes the show.
                itemFavouritePresenter.onShowFavouriteClicked(
                    isFavorite = isFavourite,
                    showId = it,
                    genre = this.showModel?.getGenre()
                )
                val clickType = WidgetItemClickType.WidgetItemLongClick(
                    listItemModel = model,
                    position = itemPosition,
                    isNew = this.showModel?.getHasNewEpisodes()
                )
                trackWidgetItemClick(clickType)
            }
            true
        }
        // Runs on every bind as well as on attach.
        itemFavouritePresenter.loadFavouriteShows()
    }

    private fun setNetworkLogo(showModel: ListShowModel?) {
        // With no show model the logo is hidden. With a model it is shown even if the logo url is
        // empty, and the transparent placeholder leaves the space blank.
        showModel?.let {
            binding.brandLogo.apply {
                visibility = View.VISIBLE
                loadImage(
                    ImageAtomModel(
                        imageUrl = showModel.getNetworkLogo(),
                        placeHolder = R.drawable.bg_transparent
                    )
                )
            }
        } ?: run {
            binding.brandLogo.visibility = View.GONE
        }
    }

    private fun setNewBadge(showModel: ListShowModel?) {
        binding.labelBadge.visibility = if (showModel?.isNew() == true) View.VISIBLE else View.GONE
    }

    private fun setBadge(showModel: ListShowModel?) {
        // Only the first badge's label is used; any others are ignored.
        binding.badgeLabel.text = showModel?.badges?.firstOrNull()?.label
        // Hide badge label if there's no text
        binding.badgeLabel.visibility = if (!binding.badgeLabel.text.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun resizePostersForSearch() {
        // Returns for a null alias as well, since null?.contains gives null and null != true.
        // Example: an alias of "search-results-page-2" contains the first marker and so passes.
        if (alias?.contains("search-results-page") != true && alias?.contains("search-warm-start-page") != true) {
            return
        }
        // The image container and the whole card get separate search widths.
        setLayoutWidth(overlayBinding.cardImageContainer, context.resources.getDimension(R.dimen.width_poster_search).toInt())
        setLayoutWidth(binding.showCardContainer, context.resources.getDimension(R.dimen.width_poster_search_show).toInt())
    }

    fun setTitleColor(text: AtomText, color: Int) {
        text.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setLayoutWidth(layout: View, width: Int) {
        // Edits the existing params in place, so layoutParams must be non-null; the new width
        // applies on the next layout pass.
        layout.layoutParams.width = width
    }

    override fun setFavourite(isFavourite: Boolean) {
        onFavouriteChanged(isFavourite)
    }

    fun setFavouriteState(isFavorite: Boolean) {
        // Updates only local state; it shows no UI and sends no event, unlike onFavouriteChanged.
        isFavourite = isFavorite
        collectionItem?.setFavorite(isFavorite)
    }

    private fun onFavouriteChanged(isFavorite: Boolean) {
        // Must run first, because trackFavouriteEvent reads isFavourite to choose ON or OFF.
        setFavouriteState(isFavorite)
        if (isFavorite) {
            contentDescription = context.getString(R.string.show_added_to_my_list, context.getString(R.string.empty_string))
            ToastManager.showMiddleToast(
                context,
                R.string.show_added_to_my_list,
                onShow = { handleFocusToolTip(hasFocus(), isSavable = false, shouldHideToolTip = false) },
                onDismiss = { hideToolTip() }
            )
            // After an add, the page is reloaded so other widgets can reflect the new list.
            pageRequestListener?.reloadPage()
        } else {
            removeFromMyList()
        }
        trackFavouriteEvent()
    }

    private fun trackFavouriteEvent() {
        val myListUserProfileEvent =
            MyListUserProfileEvent(
                if (isFavourite) UserProfilePayloadBase.ActionType.ON else UserProfilePayloadBase.ActionType.OFF,
                showModel?.id.orEmpty(),
                showModel?.universalId.orEmpty(),
                "show",
                UserProfilePayload.MyList.AssetLevel.SHOW
            )

        eventManager.sendUserProfile(myListUserProfileEvent)
    }

    fun removeFromMyList() {
        contentDescription = context.getString(R.string.show_removed_from_my_list, context.getString(R.string.empty_string))
        // We need to trigger the removal relevant UI elements and callbacks
        val mainStateAreMyList = ContextUtils.getActivity(this)
            ?.let { ActivityUtils.getRootView(it) }
            ?.findViewWithTag<ViewGroup>(context.getString(R.string.main_nav_menu))
            ?.children
            ?.firstOrNull {
                it.isSelected &&
                    showModel?.getAllowRemoval() == true
            }

        // The animated path needs both the matching menu entry and a removal callback; otherwise
        // it falls through to a page reload.
        if (mainStateAreMyList != null && removeItemOnLongPress != null) {
            val fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.resize_and_fade_out)
            fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(anim: Animation) {
                    // On devices that need it, removal waits a further 400 ms after the fade ends;
                    // otherwise it runs at the end of the fade.
                    if (DeviceUtils.requiresRemovalDelay(context)) {
                        handler.postDelayed(
                            { removeItemOnLongPress.invoke(showId, itemPosition) },
                            400
                        )
                    } else {
                        removeItemOnLongPress.invoke(showId, itemPosition)
                    }
                }

                override fun onAnimationRepeat(anim: Animation) = Unit
                override fun onAnimationStart(anim: Animation) {
                    // One animation instance drives both the title and the logo, so they fade
                    // together while the card shrinks.
                    val metatdataAnimation = AnimationUtils.loadAnimation(context, R.anim.mylist_metadata_fade_out)
                    binding.textTitle.startAnimation(metatdataAnimation)
                    binding.brandLogo.startAnimation(metatdataAnimation)
                    ToastManager.showMiddleToast(
                        context,
                        R.string.show_removed_from_my_list,
                        onShow = { handleFocusToolTip(hasFocus(), isSavable = true, shouldHideToolTip = false) },
                        onDismiss = { hideToolTip() }
                    )
                }
            })
            binding.showCardContainer.startAnimation(fadeAnimation)
            // Started together with the fade, so its 2000 ms timer counts from the start of the
            // fade.
            scheduleRemoval(removeItemOnLongPress, fadeAnimation)
        } else {
            // We opt to reload the page when no longer on my list screen
            pageRequestListener?.reloadPage()
            // No toast is shown when the entry matched but no callback was given, since the reload
            // is the only feedback then.
            if (mainStateAreMyList == null) {
                ToastManager.showMiddleToast(
                    context,
                    R.string.show_removed_from_my_list,
                    onShow = { handleFocusToolTip(hasFocus(), isSavable = true, shouldHideToolTip = false) },
                    onDismiss = { hideToolTip() }
                )
            }
        }
    }

    fun scheduleRemoval(removeItemOnLongPress: (String, Int) -> Unit, fadeAnimation: Animation) {
        // This runs CARD_ANIMATION_DELAY_TO_INVOKE_REMOVE (2000 ms) after the fade starts and
        // invokes removal only while the fade has not ended (its end already removed the card).
        handler.postDelayed({
            if (!fadeAnimation.hasEnded()) {
                removeItemOnLongPress.invoke(showId, itemPosition)
            }
        }, CARD_ANIMATION_DELAY_TO_INVOKE_REMOVE)
    }

    override fun onRequestFailed() {
        contentDescription = context.getString(R.string.error_feature_not_available)
        ToastManager.showFeatureUnavailableToast(
            context,
            onShow = { handleFocusToolTip(hasFocus(), isSavable = !isFavourite, shouldHideToolTip = false) },
            onDismiss = { hideToolTip() }
        )
    }

    override fun onLoginRequired() {
        contentDescription = context.getString(R.string.link_tv_provider_alert)
        ToastManager.showLinkTvProviderToast(
            context,
            onShow = { handleFocusToolTip(hasFocus(), isSavable = true, shouldHideToolTip = false) },
            onDismiss = { hideToolTip() }
        )
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        // Long press stays disabled on the list page itself, whatever the presenter reports.
        isLongClickable = isEnabled && !alias.isMyListPage()
    }

    override fun setFavoriteShows(favoriteShowsMap: ArrayMap<String, Boolean>) {
        // The favorite state comes from the presenter's map of favorite show ids
        showModel?.let {
            // Ids missing from the map leave the current state untouched.
            favoriteShowsMap[it.id]?.let { isFavorite ->
                setFavouriteState(isFavorite)
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Reapplies focus visuals when the window regains focus while this card still holds focus.
        if (hasWindowFocus && hasFocus()) {
            applyFocusState(isFocus = hasFocus())
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Triggered only once
        impressionCallback?.let {
            it.invoke()
            // Cleared after it runs, so each callback fires once; setting a new one arms it again
            // for the next draw.
            impressionCallback = null
        }
    }

    fun setCollectionItem(collectionItem: CollectionItem) {
        this.collectionItem = collectionItem
    }

    fun setImpressionEventToTrigger(impressionEventToTrigger: () -> Unit) {
        impressionCallback = impressionEventToTrigger
    }

    fun setPosition(position: Int) {
        itemPosition = position
    }

    override fun applyFocusState(isFocus: Boolean) {
        dispatchToolTipAction(
            ToolTipActionUpdateParams(
                hasFocus = isFocus,
                isSavable = !isFavourite,
                isRemovable = isFavourite
            )
        )
        binding.run {
            // Focus scales the card to 1.13 times its size, and losing focus scales it back.
            showCardContainer.animateScale(isFocus, 1.13f)
            foregroundView.visibility = if (isFocus) View.VISIBLE else View.GONE
            if (isFocus) {
                brandLogo.alpha = 1.0f
                setTitleColor(binding.textTitle, R.color.neutral_10)
            } else {
                // Hidding the toast on focus lost, so we have a clean view
                ToastManager.dismissCurrentToast()
                // Unfocused cards dim the logo to 0.3 alpha and use the faded title colour; focus
                // restores full alpha.
                brandLogo.alpha = 0.3f
                setTitleColor(binding.textTitle, R.color.neutral_10_alpha70)
            }
        }

        // Reruns the card binding on every focus change, so the tooltip state it reads stays
        // current.
        applyTracking()
    }

    fun applyTracking() {
        // Does nothing until a ListShowModel has been bound.
        val customModel = showModel ?: return
        bindCard(
            model = customModel,
            isNewEpisodeFeatureRollOut = isBadgingEnabled() == true && customModel.isNew == true,
            componentState = getToolTipState(parentIsFavourite = isFavourite)
        )
    }
    companion object {
        /**
         * Delay for the backup removal in scheduleRemoval, counted from the start of the fade.
         */
        private const val CARD_ANIMATION_DELAY_TO_INVOKE_REMOVE = 2000L
    }
}

/** Whether the show is new (the model's isNew()). */
private val ListShowModel.isNew: Boolean get() = isNew()
