/*
 * Fills the large live-programme card from a video card model. getBindingView inflates the layout
 * and keeps the binding. bindModel sets each text through its text atom and shows or hides each
 * part by whether its value is present. It then sets the progress and the lock, and finally
 * reports an impression for the model.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.WidgetHighlightLargeTvBinding
import com.veltavo.tve.extensions.airTime
import com.veltavo.tve.extensions.paddedSeasonEpisodeLabel
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.TrackedBindingFrameLayout

/**
 * The large card of the programme on air on the live page: live badge, headline, episode, rating,
 * air time and how far the programme has run. A locked programme shows the lock.
 */
class HighlightLargeWidgetTV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TrackedBindingFrameLayout<VideoCardModel>(context, attrs, defStyleAttr) {

    lateinit var binding: WidgetHighlightLargeTvBinding

    override fun getBindingView(): View = WidgetHighlightLargeTvBinding.inflate(
        LayoutInflater.from(context), this, false
    ).also { binding = it }.root

    fun bindModel(model: VideoCardModel) = with(binding) {
        textHeader.bindModel(TextAtomModel(context.getString(R.string.tv_live_now)))
        badgeLive.isVisible = model.isLive
        textLiveTitle.bindModel(TextAtomModel(model.headline))
        textLiveTitle.isVisible = !model.headline.isNullOrEmpty()
        // The label from paddedSeasonEpisodeLabel is joined directly to the title, with nothing
        // added between them.
        val seEpLabel = model.paddedSeasonEpisodeLabel(context) + model.title
        textLiveEpisodeTitle.bindModel(TextAtomModel(seEpLabel))
        // INVISIBLE rather than GONE keeps the episode line's space. When the title is hidden,
        // textFallbackTitle is shown in its place.
        textLiveEpisodeTitle.visibility = if (seEpLabel.isEmpty() || model.isTitleHidden) View.INVISIBLE else View.VISIBLE
        textFallbackTitle.isVisible = model.isTitleHidden
        textLiveDescription.bindModel(TextAtomModel(model.description))
        textLiveDescription.isVisible = !model.description.isNullOrEmpty()
        textLiveAge.bindModel(TextAtomModel(model.ratingAge.orEmpty()))
        textLiveAge.isVisible = !model.ratingAge.isNullOrEmpty()
        textRatingDescriptor.bindModel(TextAtomModel(model.ratingDescriptor.orEmpty()))
        textRatingDescriptor.isVisible = !model.ratingDescriptor.isNullOrEmpty()
        textTime.bindModel(TextAtomModel(model.airTime()))
        progressLive.progress = model.progress
        iconLock.isVisible = model.isLocked
        // An impression is reported on every bind, with false as the second argument.
        impressionTracker.trackImpression(model, false)
    }
}
