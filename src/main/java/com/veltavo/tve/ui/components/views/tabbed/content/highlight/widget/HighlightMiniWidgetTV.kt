/*
 * Renders one VideoCardModel as a compact TV highlight card. bindModel fills the air time, image,
 * headline, episode line, description, rating, lock or play icon, content descriptor and fallback
 * title. It then records an impression, installs the focus listener and sets accessibility. Each
 * setter decides visibility from the same value it binds, so an empty field hides its view instead
 * of showing blank text. Focus changes on the container go to applyFocusState. getBindingView
 * inflates the layout and stores it in binding, which every other method reads.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.veltavo.common.hasText
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.CardImageBinding
import com.veltavo.tve.databinding.WidgetHighlightMiniTvBinding
import com.veltavo.tve.extensions.airTime
import com.veltavo.tve.extensions.animateScale
import com.veltavo.tve.extensions.bindCardModel
import com.veltavo.tve.extensions.paddedSeasonEpisodeLabel
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.utils.setAccessibleViews
import com.veltavo.tve.ui.components.views.TrackedBindingFrameLayout

class HighlightMiniWidgetTV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TrackedBindingFrameLayout<VideoCardModel>(context, attrs, defStyleAttr) {

    lateinit var binding: WidgetHighlightMiniTvBinding
    /**
     * Binds the image-card views from the same inflated root, so it reads binding and needs
     * getBindingView to have run before this initializer.
     */
    private val cardBinding = CardImageBinding.bind(binding.root)

    private fun bindAccessibility(model: VideoCardModel): Unit = with(binding) {
        root.bindCardModel(model = model, cardLabel = true)
        // The listed views are handed to setAccessibleViews together with the model id and the
        // label from getAccessibilityLabel.
        setAccessibleViews(
            listOf(
                textLiveTitle,
                textLiveDescription,
                textLiveEpisodeTitle,
                textFallbackTitle,
                textLiveAge,
                textRatingDescriptor,
                cardBinding.cardImage,
                iconLock,
                textTime
            ),
            model.id, getAccessibilityLabel(model)
        )
    }

    private fun bindFocusListener() {
        // setOnFocusChangeListener replaces any earlier listener, so repeated bindModel calls
        // leave exactly one listener on the container.
        binding.container.setOnFocusChangeListener { _, isFocus ->
            applyFocusState(isFocus)
        }
    }

    private fun trackImpression(model: VideoCardModel) {
        impressionTracker.track(model, false)
    }

    private fun setContentDescriptor(videoModel: VideoCardModel) = with(binding) {
        textRatingDescriptor.bind(TextAtomModel(videoModel.ratingDescriptor.orEmpty()))
        // A null descriptor is bound as an empty string and then hidden with GONE, so the layout
        // closes the gap.
        textRatingDescriptor.visibility =
            if (videoModel.ratingDescriptor.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getBindingView(): View = WidgetHighlightMiniTvBinding.inflate(
        LayoutInflater.from(context), this, false
    ).also { binding = it }.root

    private fun setContentImage(videoModel: VideoCardModel) = with(cardBinding) {
        // getDimension returns pixels as a float and toInt truncates it, so a radius of 7.9px
        // becomes 7.
        val imageAtomModel = ImageAtomModel(
            imageUrl = videoModel.imageUrl.orEmpty(),
            cornerRadius = resources.getDimension(R.dimen.cards_corner_radius).toInt()
        )
        cardImage.bind(imageAtomModel)
        cardImage.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun setDescription(model: ComponentModel2) = with(binding) {
        textLiveDescription.bind(TextAtomModel(model.description))
        textLiveDescription.visibility = if (model.description.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun setEpisodeName(model: VideoCardModel) = with(binding) {
        // The padded season/episode label is joined directly to the title with no separator added
        // here; the result is empty only when both parts are empty.
        val seEpLabel = model.paddedSeasonEpisodeLabel(context) + model.title
        textLiveEpisodeTitle.bind(TextAtomModel(seEpLabel))
        // INVISIBLE rather than GONE keeps the line's space. When isTitleHidden is true,
        // setFallbackMetadata shows textFallbackTitle in its place.
        textLiveEpisodeTitle.visibility = when {
            seEpLabel.isEmpty() -> View.INVISIBLE;model.isTitleHidden -> View.INVISIBLE;else -> View.VISIBLE
        }
    }

    private fun setFallbackMetadata(videoModel: VideoCardModel?) = with(binding) {
        // Shown only when isTitleHidden is true; a null model or a false or null flag hides it
        // with GONE.
        textFallbackTitle.visibility = if (videoModel?.isTitleHidden == true) View.VISIBLE else View.GONE
    }

    private fun setHeadLine(model: VideoCardModel) = with(binding) {
        textLiveTitle.bind(TextAtomModel(model.headline))
        textLiveTitle.visibility = if (model.headline.hasText()) View.VISIBLE else View.GONE
    }

    private fun setIconDrawable(@DrawableRes resId: Int) = with(binding) {
        iconLock.visibility = View.VISIBLE
        iconLock.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    private fun setLockPlayIcon(videoModel: VideoCardModel) = with(binding) {
        // A live, unlocked item gets the play icon, a live, locked item gets the lock, and
        // anything not live hides the icon. The second branch relies on the first having already
        // caught the unlocked case.
        when {
            videoModel.isLive && !videoModel.isLocked -> setIconDrawable(R.drawable.ic_live_play)
            videoModel.isLive -> setIconDrawable(R.drawable.ic_locked_in_circle)
            else -> {
                iconLock.visibility = View.GONE
            }
        }
    }

    private fun setRating(model: VideoCardModel) = with(binding) {
        textLiveAge.bind(TextAtomModel(model.ratingAge.orEmpty()))
        textLiveAge.visibility = if (model.ratingAge.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setScheduledStartTime(videoModel: VideoCardModel) = with(binding.textTime) {
        bind(TextAtomModel(videoModel.airTime()))
        // Visibility is decided from the text after bind, so it reflects what airTime produced;
        // INVISIBLE keeps the time slot's space.
        visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    fun bindModel(model: VideoCardModel) {
        setScheduledStartTime(model)
        setContentImage(model)
        setHeadLine(model)
        setEpisodeName(model)
        setDescription(model)
        setRating(model)
        setLockPlayIcon(model)
        setContentDescriptor(model)
        setFallbackMetadata(model)

        // Impression tracking, the focus listener and the accessibility setup follow the visual
        // setters on every bind.
        trackImpression(model)
        bindFocusListener()
        bindAccessibility(model)
    }

    fun getAccessibilityLabel(videoModel: VideoCardModel): String {
        // The elvis applies only to the else branch. Up-next items get the next_up_on string, and
        // other items get their subtitle, or an empty string when it is null.
        return if (videoModel.isUpNext()) context.getString(R.string.next_up_on) else videoModel.subtitle
            ?: ""
    }

    /**
     * Called from the container's focus listener: animateScale receives the focus flag, and the
     * background switches between the focused card drawable and the transparent one.
     */
    fun applyFocusState(isFocused: Boolean) = with(binding) {
        frameHighlight.animateScale(isFocused)
        frameHighlight.background = AppCompatResources.getDrawable(
            context, if (isFocused) R.drawable.bg_card_standard_view_focused
            else R.drawable.bg_transparent
        )
    }
}
