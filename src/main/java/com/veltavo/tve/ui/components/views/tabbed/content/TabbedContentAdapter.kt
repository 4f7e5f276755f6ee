package com.veltavo.tve.ui.components.views.tabbed.content

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.views.ItemClickListener
import kotlin.properties.Delegates
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The base adapter that binds a list of [LabelsModel] to its specific [TabbedContentViewHolder]
 * and forwards item clicks to the [itemClickListener].
 * Subclasses define how the view holders are created.
 */
abstract class TabbedContentAdapter<VH : TabbedContentAdapter.TabbedContentViewHolder> @JvmOverloads constructor(
    var itemClickListener: ItemClickListener<LabelsModel>? = null,
) : RecyclerView.Adapter<VH>(), KoinComponent {

    /**
     * An abstract RecyclerView.ViewHolder nested class where it will bind the corresponding
     * labels in onBindViewHolder().
     */
    abstract class TabbedContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Binds the label contents into the viewHolder.
         * @param label The label containing the information to bind.
         */
        abstract fun bindLabel(label: LabelsModel)
    }

    /**
     * A lazy property delegate that provides access to the [EventTracker]. This will be resolved in
     * runtime by Koin.
     */
    private val eventTracker: EventTracker by inject()

    private var elementType: ClickElement? = null

    /**
     * A list of [LabelsModel] to be displayed in the [RecyclerView]. Every change is diffed
     * against the previous list and dispatched to this adapter.
     */
    var itemsList: List<LabelsModel>
            by Delegates.observable(emptyList()) { _, old, new ->
                DiffUtil.calculateDiff(TabbedContentDiffCallback(old, new)).dispatchUpdatesTo(this)
            }

    private class TabbedContentDiffCallback(
        private val oldParallax: List<LabelsModel>,
        private val newParallax: List<LabelsModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldParallax.size

        override fun getNewListSize(): Int = newParallax.size

        /**
         * Identity is the name: a renamed item counts as a removal plus an insertion, while the
         * same name with other fields changed counts as a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldParallax[oldItemPosition].name == newParallax[newItemPosition].name
        }

        /**
         * Uses the structural equals of LabelsModel, so a flipped isSelected alone marks the row
         * changed and rebinds it.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldParallax[oldItemPosition] == newParallax[newItemPosition]
        }
    }

    /**
     * This method will specify the item count in the [RecyclerView].
     * @return The size of the [itemsList] will be the size of all items in the [RecyclerView].
     */
    override fun getItemCount(): Int = itemsList.size

    /**
     * This method is called by the [RecyclerView] to display the data at the specified position.
     * A click on the item notifies the [itemClickListener] and, for highlight holders, marks the
     * item as selected.
     * @param holder The [RecyclerView.ViewHolder] which should be updated to represent the contents
     *  of the item at the given [position] in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bindLabel(itemsList[position])
        // A new listener is set on every bind, replacing the one left by the holder's previous
        // item.
        holder.itemView.setOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            itemClickListener?.onItemClicked(itemsList[currentPosition], currentPosition)

            // Selection is marked only for the channel picker of the highlight view. Other labels
            // just notify the listener.
            if (elementType == ClickElement.CHANNELPICKER) {
                markSelected(currentPosition)
            }
        }
    }

    /**
     * Sets the element type of this adapter.
     * @param elementType The element type to store.
     */
    fun setElementType(elementType: ClickElement) {
        this.elementType = elementType
    }

    /**
     * Generates a copy of the list with a new selected value. Only the current item position will
     * contain the selected value.
     * @param position The position to be copied as selected.
     */
    fun markSelected(position: Int) {
        // Replacing the list triggers the observable diff, so only rows whose selection flipped
        // are rebound. With three items and position 1 the flags become false, true, false. A
        // position outside the list clears every selection.
        itemsList = itemsList.mapIndexed { adapterPosition, labelsModel ->
            labelsModel.copy(isSelected = adapterPosition == position)
        }
    }
}
