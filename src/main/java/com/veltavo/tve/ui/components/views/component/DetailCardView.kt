/*
 * Shows a video card on a detail rail. getBindingView inflates the item layout and keeps its
 * binding. bindModel fills the title, description, duration, progress and lock from the model,
 * reading the video-only fields through a safe cast, so other card models show just their title
 * and description. setTextColor switches the three texts between two colors by focus.
 */
package com.veltavo.tve.ui.components.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ItemDetailBinding
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.BaseWidgetView

/**
 * The card of a detail rail: a video's title, its duration and its description as text, with the
 * progress watched and a lock when the user may not play it. The texts are brighter while focused.
 */
class DetailCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseWidgetView<ComponentModel2>(context, attrs, defStyleAttr) {

    private lateinit var binding: ItemDetailBinding
    private var collectionItem: CollectionItem? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The card starts unfocused. The binding must already be inflated here, because
        // setTextColor reads it and the lateinit would throw otherwise.
        setTextColor(false)
    }

    override fun getBindingView(): View {
        binding = ItemDetailBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    override fun bindModel(model: ComponentModel2) {
        val video = model as? VideoCardModel
        binding.episodeTitle.text = model.title.orEmpty()
        binding.episodeDescription.text = model.description.orEmpty()
        binding.dateDuration.text = video?.formattedDuration.orEmpty()
        // The duration is hidden when the model is not a video or its duration is null or "".
        binding.dateDuration.isVisible = !video?.formattedDuration.isNullOrEmpty()
        binding.episodeProgress.progress = video?.progress ?: 0
        // A progress of 0, or a model that is not a video, hides the bar; only a positive value
        // shows it.
        binding.episodeProgress.isVisible = (video?.progress ?: 0) > 0
        binding.lockIcon.isVisible = video?.isLocked == true
        contentDescription = model.title
    }

    fun setCollectionItem(collectionItem: CollectionItem) {
        this.collectionItem = collectionItem
    }

    /** Focused texts are white, the others grey. */
    fun setTextColor(hasFocus: Boolean) {
        // Every call recolors all three texts at once, so focus changes must call this again to
        // restore the other color.
        val color = ContextCompat.getColor(context, if (hasFocus) R.color.neutral_10 else R.color.neutral_8)
        listOf(binding.episodeTitle, binding.episodeDescription, binding.dateDuration).forEach { it.setTextColor(color) }
    }
}
