/*
 * Shows a row of season labels above a row of episodes for a TabbedContentComponentModel, using a
 * TabLabelsAdapter and an EpisodesAdapter that are handed to TabbedContentView. bindModel stores
 * the model, sets visibility, fills both adapters and restores the selected season and episode.
 * Visibility must be set first because a season is only selected when its row is shown.
 * selectFirstSeason and isFirstSeasonActive read the last bound model.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.veltavo.tve.databinding.TabbedContentDetailBinding
import com.veltavo.tve.pagination.Pagination
import com.veltavo.tve.ui.components.factories.tabbed.content.ContentItemListener
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.views.ItemClickListener
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentView
import com.veltavo.tve.ui.components.views.tabbed.content.detail.adapter.EpisodesAdapter
import com.veltavo.tve.ui.components.views.tabbed.content.detail.adapter.TabLabelsAdapter

class TabbedContentDetailView @JvmOverloads constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    onFilterClickListener: ItemClickListener<LabelsModel>? = null,
    onTabbedItemClickListener: ContentItemListener<ListItemModel>? = null,
    infinitePagination: Pagination? = null
) : TabbedContentView(
    context,
    attrs,
    defStyleAttr,
    onFilterClickListener,
    onTabbedItemClickListener,
    TabLabelsAdapter(),
    EpisodesAdapter(lifecycleOwner),
    infinitePagination
) {

    /**
     * Inflates the layout without attaching it and keeps the binding, which the init block reads;
     * binding is assigned nowhere else.
     */
    override fun getBindingView(): View {
        binding = TabbedContentDetailBinding.inflate(LayoutInflater.from(context), this, false)

        return binding.root
    }

    private lateinit var binding: TabbedContentDetailBinding

    private var currentModel: TabbedContentComponentModel? = null

    init {
        with(binding) {
            with(itemListSeasons) {
                adapter = labelsAdapter
                setHasFixedSize(true)
            }
            itemListEpisodes.adapter = itemsAdapter
        }
    }

    private fun setEpisodeIndex(model: TabbedContentComponentModel) {
        // A flagged label with a real index keeps it: flagged with index 3 selects 3, while an
        // unflagged label or index -1 selects 0.
        val positionToInitiallySelectEpisode =
            if (model.isSelectedLabelFlagged && model.selectedItemIndex != -1) model.selectedItemIndex else 0
        binding.itemListEpisodes.setSelectedPosition(
            positionToInitiallySelectEpisode
        )
    }

    private fun setSeasonIndex(model: TabbedContentComponentModel) {
        // -1 means no initial season, and the visibility check means a model with a single label
        // never moves the hidden row.
        if (model.initialLabelIndex != -1 && binding.itemListSeasons.isVisible) {
            binding.itemListSeasons.setSelectedPositionSmooth(model.initialLabelIndex)
        }
    }

    override fun bindModel(model: TabbedContentComponentModel) {
        super.bindModel(model)
        model.let {
            currentModel = model
            updateVisibility(it)
            labelsAdapter?.itemsList = it.labels
            itemsAdapter?.itemsList = it.items
            if (it.labels.isNotEmpty()) setSeasonIndex(it)
            if (it.items.isNotEmpty()) setEpisodeIndex(it)
        }
    }

    /**
     * The layout is hidden only when both lists are empty. One label hides the season row, so
     * seasons show from two labels up. An empty episode list is INVISIBLE rather than GONE, so it
     * keeps its space.
     */
    fun updateVisibility(model: TabbedContentComponentModel) {
        binding.rootLayout.visibility =
            if (model.items.isEmpty() && model.labels.isEmpty()) GONE else VISIBLE
        binding.itemListSeasons.visibility = if (model.labels.size > 1) VISIBLE else GONE
        binding.itemListEpisodes.visibility = if (model.items.isEmpty()) INVISIBLE else VISIBLE
    }

    /**
     * Uses the initial index of the last bound model, not any later selection in the season row.
     */
    fun isFirstSeasonActive() = labelsAdapter?.itemsList?.isNotEmpty() == true &&
            currentModel?.initialLabelIndex == 0

    fun selectFirstSeason() {
        // After bindModel the row is visible only with two or more labels, so labels[0] exists.
        // The first label is reported to the labels adapter's click listener as if clicked, then
        // the row scrolls to it; without a bound model only the scroll happens.
        if (binding.itemListSeasons.isVisible) {
            val model = currentModel
            if (model != null) {
                labelsAdapter?.itemClickListener?.onItemClicked(
                    model.labels[0],
                    0
                )
            }
            binding.itemListSeasons.setSelectedPositionSmooth(0)
        }
    }

    companion object {
        const val itemSpacing = 8
    }
}
