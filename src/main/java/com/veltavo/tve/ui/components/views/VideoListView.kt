/*
 * Shows a recycler of video episode cards, which setModels fills, and moves itself into place when
 * it is one of the first two children of a parent RecyclerView. The superclass constructor
 * inflates the binding, and this class's init then wires the adapter into it. Click callbacks go
 * straight to the EpisodesAdapter.
 */
package com.veltavo.tve.ui.components.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ComponentPlaylistTvBinding
import com.veltavo.tve.extentions.applyAlignment
import com.veltavo.tve.presentation.fragments.utils.DeviceUtils
import com.veltavo.tve.ui.components.factories.tabbed.content.ContentItemListener
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.models.VideoItemModel
import com.veltavo.tve.ui.components.views.tabbed.content.detail.adapter.EpisodesAdapter

/**
 * View for the Videos tab content that displays a list of videos.
 */

class VideoListView @JvmOverloads constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    onVideoClickListener: ContentItemListener<VideoItemModel>,
) : TrackedBindingFrameLayout<List<VideoCardModel>>(context) {

    companion object {}

    /**
     * Runs from the superclass init, before this class's initializers run, and stores the binding
     * for the later init block.
     */
    override fun getBindingView(): View {
            val binding = ComponentPlaylistTvBinding.inflate(LayoutInflater.from(context), this, false)
            this.binding = binding
            return binding.root
    }

    /**
     * Has no initializer, so the value set during the superclass constructor is kept.
     */
    private lateinit var binding: ComponentPlaylistTvBinding
    private val videosAdapter: EpisodesAdapter

    init {
        videosAdapter = EpisodesAdapter(lifecycleOwner)
        videosAdapter.setItemClickListener(onVideoClickListener)
        binding.videosRecyclerView.applyAlignment()
        binding.videosRecyclerView.adapter = videosAdapter
    }

    fun setModels(model: List<VideoCardModel>) {
        videosAdapter.setItemsList(model)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val recyclerView = parent as? RecyclerView
        recyclerView?.let { rv ->
            val position = rv.getChildAdapterPosition(this)
            // Only the first two adapter positions are adjusted, and later rows keep their layout.
            if (position > 1) return
            if (position == 0) {
                (rv.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // Position 0 moves the whole parent RecyclerView down by this dimension, and
                    // reassigning layoutParams below applies the change.
                    topMargin = resources.getDimensionPixelSize(R.dimen.height_episode_list)
                }
                rv.layoutParams = rv.layoutParams as? ViewGroup.MarginLayoutParams
            } else {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // With a 1080 px screen and dimensions of 90 and 200 px, sizes is 790, so the
                    // negative top margin pulls the view 790 px upward.
                    val sizes = DeviceUtils.deviceHeight(context) -
                        (
                            resources.getDimensionPixelSize(R.dimen.grid_90) +
                                resources.getDimensionPixelSize(R.dimen.height_episode_list)
                            )
                    topMargin = -sizes
                }
                layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
            }
            requestFocus()
        }
    }
}

/** Sets the adapter's items (the Java-style setter of its itemsList). */
private fun EpisodesAdapter.setItemsList(items: List<VideoCardModel>) {
    itemsList = items
}
