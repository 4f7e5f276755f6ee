/*
 * Renders one video card for TV with its title, badge, description, lock icon, info line, progress
 * bar and image, and reacts to focus and long presses. bindModel stores the model as a
 * VideoCardModel and its favourite flag, then refreshes every part of the card from that model.
 * Focus changes rebuild the tooltip state, highlight and scale the card, recolour the texts and
 * rebind the card. A long press hands the add or remove request to a FavouritePresenter. That
 * presenter is attached only while the view is on a window, and the FavouriteView callbacks show
 * toasts, store the new flag and send a My List event.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.veltavo.android.events.payloads.UserProfilePayload
import com.veltavo.android.events.payloads.base.UserProfilePayloadBase
import com.veltavo.luna.data.models.ContentBadge
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.CardImageBinding
import com.veltavo.tve.databinding.ItemDetailBinding
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetItemClickType
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.userprofile.model.MyListUserProfileEvent
import com.veltavo.tve.extensions.EpisodeType
import com.veltavo.tve.extensions.airDateLong
import com.veltavo.tve.extensions.animateScale
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.extensions.getName
import com.veltavo.tve.extensions.getToolTipState
import com.veltavo.tve.extensions.runtimeText
import com.veltavo.tve.extensions.titleLabel
import com.veltavo.tve.presentation.interfaces.FavouriteView
import com.veltavo.tve.presentation.presenters.FavouritePresenter
import com.veltavo.tve.reducers.actions.ToolTipActionUpdateParams
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.BaseWidgetView
import com.veltavo.tve.ui.components.views.ToastManager
import org.koin.core.inject

/**
 * The presenter parameter defaults to a new FavouritePresenter, so each card owns one unless a
 * caller passes it in; the lint suppression covers this non-standard view constructor.
 */
@SuppressLint("ViewConstructor")
class TabbedContentDetailWidgetTV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val itemFavouritePresenter: FavouritePresenter = FavouritePresenter()
) : BaseWidgetView<ComponentModel2>(context, attrs, defStyleAttr),
    FavouriteView {

    companion object

    /**
     * Resolved lazily through Koin, so the tracker is looked up on first use in
     * trackFavouriteAction.
     */
    private val eventManager: EventTracker by inject()
    /**
     * Null when the bound model is not a VideoCardModel; every update method then does nothing.
     */
    private var contentModel: VideoCardModel? = null
    /**
     * Local copy of the saved state: it decides whether the tooltip offers save or remove and
     * which action a long press requests.
     */
    private var isFavourite: Boolean = false

    /**
     * Assigned only in getBindingView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemDetailBinding
    var secondaryBinding: CardImageBinding = CardImageBinding.bind(binding.root)

    override fun getBindingView(): View {
        // Inflated without attaching, because the root is returned for the base class to add.
        binding = ItemDetailBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    override fun getErrorMessage(): String? {
        return context?.getString(R.string.error_feature_not_available)
    }

    override fun bindModel(model: ComponentModel2) {
        // A safe cast, so a model of another type clears the card's content instead of throwing.
        this.contentModel = model as? VideoCardModel
        this.isFavourite = contentModel?.isFavourite() ?: false
        updateTexts()
        updateProgress()
        updateImage()
        setupLongClickListener()
        trackImpression()
        // A null model hides the custom badge.
        setNewBadge(contentModel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter holds this view only while it is attached and is detached again in
        // onDetachedFromWindow.
        itemFavouritePresenter.setView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        itemFavouritePresenter.detach()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // When the window regains focus while this card still holds focus, the focus styling and
        // tooltip are applied again.
        if (hasWindowFocus && hasFocus()) {
            onFocusChanged(hasFocus())
        }
    }

    /**
     * Method that contains the params of dispatchToolTipAction for different components.
     *
     * @param hasFocus Boolean value that holds focus data.
     *
     */
    fun onFocusChanged(hasFocus: Boolean) {
        // Exactly one of isSavable and isRemovable is true; for example, isFavourite false gives
        // isSavable true and isRemovable false.
        val dispatchToolTipActionParams = ToolTipActionUpdateParams(
            hasFocus = hasFocus,
            isSavable = !isFavourite,
            isRemovable = isFavourite,
            shouldHideToolTip = contentModel?.shouldHideToolTip() ?: false
        )
        dispatchToolTipAction(dispatchToolTipActionParams)
        binding.frameEpisodeLayout.background = AppCompatResources.getDrawable(
            context,
            if (hasFocus) R.drawable.bg_card_standard_view_focused else R.drawable.bg_transparent
        )
        // Losing focus dismisses whatever toast is current, even one that another card showed.
        if (!hasFocus) {
            ToastManager.dismissCurrentToast()
        }
        binding.frameEpisodeLayout.animateScale(hasFocus)
        setTextColor(hasFocus)
        // The card is rebound on every focus change so the tooltip mapping follows the current
        // isFavourite.
        showDetails()
    }

    /**
     * Shows the correct information into the view.
     */
    private fun showDetails() {
        contentModel?.let {
            bindCard(
                it,
                episodeNumberStatus = EpisodeType.SHOW_DETAILS,
                isBadgingEnabled = isBadgingEnabled() && it.isNew(),
                cardBindingMapper = getToolTipState(isFavourite = isFavourite)
            )
        }
    }

    /**
     * Setup long click listener for the episode card.
     * Adding/removing a video is given to the presenter.
     */
    private fun setupLongClickListener() {
        setOnLongClickListener {
            // With no model the press is still consumed, but nothing is requested or tracked.
            contentModel?.let { content ->
                val type = content.getVideoType() ?: ""
                // The current flag is sent unchanged; isFavourite itself changes only when
                // setFavourite is called.
                itemFavouritePresenter.onVideoFavouriteClicked(
                    type,
                    isFavourite,
                    content.getId(),
                    content.getShow()?.getName() ?: "",
                    content.getTags()
                )

                // A missing position is reported as 0.
                trackWidgetItemClick(
                    WidgetItemClickType.WidgetItemLongClick(
                        content,
                        content.getPosition() ?: 0,
                        content.isNew()
                    )
                )
            }
            // Returning true consumes the long press.
            true
        }
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        // The presenter disables only long clicks, so focus and plain clicks keep working.
        isLongClickable = isEnabled
    }

    override fun setFavoriteShows(favoriteShows: androidx.collection.ArrayMap<String, Boolean>) {
        super.setFavoriteShows(favoriteShows)
    }

    override fun setFavourite(isFavourite: Boolean) {
        if (isFavourite) {
            contentDescription = context.getString(R.string.episode_added_to_my_list, context.getString(R.string.empty_string))
            // The first lambda restores the tooltip as not savable because the item is now saved;
            // the second hides the tooltip.
            ToastManager.showMiddleToast(
                context,
                R.string.episode_added_to_my_list,
                { handleFocusToolTip(hasFocus(), isSavable = false, shouldHideToolTip = contentModel?.shouldHideToolTip() ?: false) },
                { this.hideToolTip() }
            )
        } else {
            contentDescription = context.getString(R.string.episode_removed_from_my_list, context.getString(R.string.empty_string))
            ToastManager.showMiddleToast(
                context,
                R.string.episode_removed_from_my_list,
                { handleFocusToolTip(hasFocus(), isSavable = true, shouldHideToolTip = contentModel?.shouldHideToolTip() ?: false) },
                { this.hideToolTip() }
            )
        }

        // The flag is stored after the toasts are set up, and trackFavouriteAction must run
        // afterwards because it reads this flag to choose ON or OFF.
        this.isFavourite = isFavourite
        trackFavouriteAction()
    }

    override fun onRequestFailed() {
        contentDescription = context.getString(R.string.error_feature_not_available)
        ToastManager.showFeatureUnavailableToast(
            context,
            { handleFocusToolTip(hasFocus(), isSavable = !isFavourite, shouldHideToolTip = contentModel?.shouldHideToolTip() ?: false) },
            { this.hideToolTip() }
        )
    }

    override fun onLoginRequired() {
        contentDescription = context.getString(R.string.link_tv_provider_alert)
        // After a login prompt the tooltip is restored as savable.
        ToastManager.showLinkTvProviderToast(context, { handleFocusToolTip(hasFocus(), isSavable = true, shouldHideToolTip = contentModel?.shouldHideToolTip() ?: false) }, { this.hideToolTip() })
    }

    private fun trackFavouriteAction() {
        // Without a model the event is still sent, with an empty id.
        val assetId = contentModel?.getId() ?: ""
        val myListEvent = MyListUserProfileEvent(
            actionType = if (isFavourite) UserProfilePayloadBase.ActionType.ON else UserProfilePayloadBase.ActionType.OFF,
            id = assetId,
            name = null,
            idType = "video",
            assetLevel = UserProfilePayload.MyList.AssetLevel.VIDEO
        )

        eventManager.sendUserProfile(myListEvent)
    }

    /**
     * Updates title, badge, description, lock icon and info texts.
     */
    fun updateTexts() {
        contentModel?.let {
            binding.episodeTitle.setModel(TextAtomModel(titleLabel(it, context)))
            binding.badgeLabel.setModel(TextAtomModel(it.getBadgeText()))
            // An empty badge text hides the label rather than showing an empty box.
            binding.badgeLabel.visibility = if (it.getBadgeText().isEmpty()) View.GONE else View.VISIBLE
            binding.episodeDescription.setModel(TextAtomModel(it.getDescription()))
            binding.lockIcon.visibility = if (it.isLocked()) View.VISIBLE else View.GONE
            // infoString is built at call time from the current model.
            binding.dateDuration.setModel(TextAtomModel(infoString))
        }
    }

    /**
     * Sets the text colors of the title, description and info texts depending on focus.
     *
     * @param isFocus Boolean value that contains whether the associated view has focus.
     */
    private fun setTextColor(isFocus: Boolean) {
        // Focused, all three texts use neutral_10. Unfocused, the title uses neutral_10_alpha70
        // and the other two use neutral_8.
        val colors = if (isFocus) {
            mapOf(
                binding.episodeTitle to R.color.neutral_10,
                binding.episodeDescription to R.color.neutral_10,
                binding.dateDuration to R.color.neutral_10
            )
        } else {
            mapOf(
                binding.episodeTitle to R.color.neutral_10_alpha70,
                binding.episodeDescription to R.color.neutral_8,
                binding.dateDuration to R.color.neutral_8
            )
        }

        colors.forEach { (view, colorId) ->
            view.setTextColor(ContextCompat.getColor(context, colorId))
        }
    }

    /**
     * Called when a new model recieved to provide an appropriate image to the corresponding image card view
     */
    fun updateImage() {
        contentModel?.let {
            secondaryBinding.cardImage.setModel(
                ImageAtomModel(
                    url = it.getImageUrl(),
                    cornerRadius = resources.getDimension(R.dimen.cards_corner_radius).toInt()
                )
            )
            // Compat padding is turned off so the card view adds no extra padding around the
            // image.
            secondaryBinding.cardImageContainer.useCompatPadding = false
        }
    }

    /**
     * Shows the watch progress, hiding the bar when there is no progress.
     */
    private fun updateProgress() {
        contentModel?.let {
            val progressPercent = it.getProgressPercent()
            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
            // progress appears.
            binding.episodeProgress.visibility =
                if (progressPercent == 0) View.INVISIBLE else View.VISIBLE
            // The bar is fed getProgressValue, while visibility depends only on
            // getProgressPercent.
            binding.episodeProgress.setProgress(it.getProgressValue())
        }
    }

    /**
     * Creates the information string.
     *
     * @return String value that will append the data retrieved for the information string.
     */
    private val infoString: String
        get() = contentModel?.let {
            // Each optional part gets a two-space prefix only when present. For example, rating
            // "PG" with no subtitle passes "  PG" and "" to the format.
            context.getString(
                R.string.show_hero_duration_parental_rating_air_date_format,
                it.runtimeText(context),
                it.getParentalRating()?.let { rating -> "  $rating" } ?: "",
                it.getSubtitle()?.let { subtitle -> "  $subtitle" } ?: "",
                airDateLong(it)?.let { date -> "  $date" } ?: ""
            )
        } ?: ""

    /**
     * Tracks an impression for the given card.
     */
    fun trackImpression() {
        contentModel?.let {
            // Runs on every bind, so binding the same model again reports another impression.
            impressionTracker.trackImpression(it)
        }
    }

    /**
     * Called when the model is bound, set the new badge based on the applicable condition.
     * Sets custom badge GONE if the condition is not applicable any cases, otherwise visible.
     */
    private fun setNewBadge(videoModel: VideoCardModel?) {
        // The badge shows only when badging is enabled and the model is new; a null model hides
        // it.
        binding.customBadge.visibility =
            if (isBadgingEnabled() && videoModel?.isNew() == true) View.VISIBLE else View.GONE
    }
}
