/*
 * Creates and binds the episode cards for the detail view's episode row. Each new holder gets its
 * own inflated binding, and binding a holder passes the card model and a focus listener to the
 * card view.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.LifecycleOwner
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ItemSeasonEpisodeBinding
import com.veltavo.tve.extentions.applyAlignment
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentItemsAdapter
import com.veltavo.tve.ui.components.views.tabbed.content.detail.widget.TabbedContentDetailWidgetTV

class EpisodesAdapter(lifecycleOwner: LifecycleOwner?) :
    TabbedContentItemsAdapter<EpisodesAdapter.EpisodeViewHolder>(lifecycleOwner) {
    private lateinit var binding: ItemSeasonEpisodeBinding
    /**
     * Each creation reapplies start alignment to the parent when it is a HorizontalGridView, using
     * the detail episode row padding, or 0 if resources are null. The binding field is overwritten
     * each time, so each holder keeps the binding it was given.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        binding = ItemSeasonEpisodeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        (parent as? HorizontalGridView)?.applyAlignment(
            startOffset = binding.root.resources?.getDimensionPixelSize(
                R.dimen.row_padding_start_detail_episode
            ) ?: 0
        )

        return EpisodeViewHolder(
            binding, parent.context
        )
    }

    class EpisodeViewHolder(
        private var binding: ItemSeasonEpisodeBinding,
        val context: Context
    ) : TabbedContentItemsAdapter.TabbedContentItemViewHolder(binding.root) {

        override fun bind(item: VideoCardModel) {
            with(binding) {
                root.bindModel(item)
                setFocusListener()
            }
        }

        /**
         * Replaces any earlier listener on each bind and passes every focus gain or loss to the
         * card view's own onFocusChanged.
         */
        fun setFocusListener() {
            binding.root.apply {
                setOnFocusChangeListener { _, hasFocus ->
                    this.onFocusChanged(hasFocus)
                }
            }
        }
    }
}
