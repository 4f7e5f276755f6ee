/*
 * Shows hero carousel items in a horizontally scrolling leanback grid. setModels replaces the list
 * the private adapter reads and redraws every card. Each view holder fills a card's texts, images
 * and action button from its model. A click on the button passes the model's collection item,
 * position and the button's label to the item click listener.
 */
package com.veltavo.tve.ui.components.views.component.hero

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.HeroCarouselItemBinding
import com.veltavo.tve.extensions.setLeadingIconWithPadding
import com.veltavo.tve.ui.components.factories.ItemClickListener
import com.veltavo.tve.ui.components.models.HeroCarouselModel
import com.veltavo.tve.ui.components.models.ImageAtomModel

/**
 * The hero carousel: one card per item in a row the D-pad moves through. Choosing a card's button
 * hands its item to [itemClickListener] (which opens it, or launches the partner's TV app).
 */
class HeroCarouselCardView(
    context: Context,
    private val itemClickListener: ItemClickListener,
    private val lifecycleOwner: LifecycleOwner,
    private val impressionTracker: Any? = null,
) : FrameLayout(context) {

    /** The renderer whose items the cards show. */
    var componentRenderer: ComponentRenderer? = null

    private val cardsAdapter = CardsAdapter()
    /**
     * With wrap-content row height and no fixed size, the row is measured from its cards rather
     * than a set height.
     */
    private val gridView = HorizontalGridView(context).apply {
        adapter = cardsAdapter
        setHasFixedSize(false)
        setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    init {
        // Full width, with the height taken from the grid.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(gridView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setModels(models: List<HeroCarouselModel>) {
        cardsAdapter.models = models
        cardsAdapter.notifyDataSetChanged()
    }

    private inner class CardsAdapter : RecyclerView.Adapter<CardViewHolder>() {
        var models: List<HeroCarouselModel> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CardViewHolder(HeroCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The position comes from the adapter, so it lies within 0 until models.size.
         */
        override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(models[position])

        override fun getItemCount() = models.size
    }

    private inner class CardViewHolder(private val binding: HeroCarouselItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: HeroCarouselModel) {
            with(binding) {
                heroTitle.text = model.title
                heroDescription.text = model.description.orEmpty()
                heroDescription.isVisible = !model.description.isNullOrEmpty()
                heroImage.bindModel(ImageAtomModel(model.imageUrl))
                // When there is no logo url, the view is hidden but not cleared, so a recycled
                // card may keep an earlier logo out of sight.
                showLogo.isVisible = model.logoUrl != null
                model.logoUrl?.let { showLogo.bindModel(ImageAtomModel(it)) }
                heroActionButton.text = context.getString(model.ctaRes)
                // A locked item gets the lock selector and any other item gets the play selector,
                // padded by min_width.
                heroActionButton.setLeadingIconWithPadding(
                    if (model.isLocked) R.drawable.selector_hero_button_lock else R.drawable.selector_hero_button_play,
                    R.dimen.min_width,
                )
                heroActionButton.setOnClickListener {
                    // The label is read at click time, so the listener receives the text set from
                    // ctaRes for this model.
                    itemClickListener.onItemClick(model.collectionItem, model.position, heroActionButton.text.toString())
                }
            }
        }
    }
}
