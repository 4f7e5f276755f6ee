/*
 * Binds a list of video card models to subclass-supplied view holders and forwards row clicks to
 * an optional ContentItemListener. Assigning itemsList refreshes the whole list. Each bind first
 * fills the holder, then either disables clicks for a highlight-mini widget that rejects the
 * model, or registers the lifecycle owner with ClickInteractionHelper and installs a click
 * listener.
 */
package com.veltavo.tve.ui.components.views.tabbed.content

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.tve.ui.components.factories.contentgrid.CardTemplateType
import com.veltavo.tve.ui.components.factories.tabbed.content.ContentItemListener
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.models.VideoItemModel
import com.veltavo.tve.ui.components.views.BaseWidget
import com.veltavo.tve.ui.components.views.isModelEligible
import com.veltavo.tve.utils.ClickInteractionHelper
import kotlin.properties.Delegates

@SuppressWarnings("UnnecessaryAbstractClass")
abstract class TabbedContentItemsAdapter<VH : TabbedContentItemsAdapter.TabbedContentItemViewHolder>(
    private val lifecycleOwner: LifecycleOwner?,
    var itemClickListener: ContentItemListener<ListItemModel>? = null
) : RecyclerView.Adapter<VH>() {

    /** Sets [itemClickListener] from a listener of video items (the rows are video cards). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("setVideoItemClickListener")
    fun setItemClickListener(listener: ContentItemListener<VideoItemModel>) {
        // The cast is unchecked: generics are erased at runtime, so nothing verifies that the
        // listener accepts non-video list items.
        itemClickListener = listener as ContentItemListener<ListItemModel>
    }

    /**
     * Holders bind only VideoCardModel, which matches the element type of itemsList.
     */
    abstract class TabbedContentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(model: VideoCardModel)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = itemsList[position]
        val highlightMiniTemplate = CardTemplateType.HIGHLIGHT_MINI.templateId
        holder.bind(item)
        // Highlight-mini cards whose widget rejects the model stay non-clickable
        if (holder.itemView.toString() == highlightMiniTemplate) {
            // The early return skips both the lifecycle registration and the click listener for
            // this row.
            if (!(holder.itemView as BaseWidget<*>).isModelEligible(item)) {
                holder.itemView.isClickable = false
                return
            }
        }
        // Runs on every bind, not once per adapter.
        ClickInteractionHelper.registerLifecycle(lifecycleOwner)
        // The item and position are captured at bind time, so the listener reports the position
        // the row had when it was last bound.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemSelected(item, position)
        }
    }

    /**
     * Any assignment, even of an equal list, triggers notifyDataSetChanged, so all visible rows
     * are rebound.
     */
    var itemsList: List<VideoCardModel> by Delegates.observable(
        emptyList()
    ) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemsList.size
}
