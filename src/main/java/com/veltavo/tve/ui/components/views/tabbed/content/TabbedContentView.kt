/*
 * Base widget for a tabbed content section, with one adapter for filter labels and one for video
 * items. The constructor attaches the given click listeners to whichever adapters exist. bindModel
 * forwards the element type to the labels adapter and keeps the renderer. The nested model derives
 * the starting indices from its labels, its items and an optional selected show. Every index is -1
 * when nothing qualifies.
 */
package com.veltavo.tve.ui.components.views.tabbed.content

import android.content.Context
import android.util.AttributeSet
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.data.models.playbackProgress
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.pagination.Pagination
import com.veltavo.tve.ui.components.factories.tabbed.content.ContentItemListener
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.views.BaseWidget
import com.veltavo.tve.ui.components.views.ItemClickListener

abstract class TabbedContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    onFilterClickListener: ItemClickListener<LabelsModel>? = null,
    onTabbedItemClickListener: ContentItemListener<ListItemModel>? = null,
    val labelsAdapter: TabbedContentAdapter<*>? = null,
    val itemsAdapter: TabbedContentItemsAdapter<*>? = null,
    infinitePagination: Pagination? = null
) : BaseWidget<TabbedContentView.TabbedContentComponentModel>(context, attrs, defStyleAttr) {

    /**
     * Stays null until bindModel runs.
     */
    var componentRenderer: ComponentRenderer? = null

    /**
     * The listeners are attached during construction, before any model is bound. A null adapter
     * simply skips its listener.
     */
    init {
        labelsAdapter?.itemClickListener = onFilterClickListener
        itemsAdapter?.itemClickListener = onTabbedItemClickListener
    }

    /**
     * Labels and items from the model are not pushed to the adapters here.
     */
    override fun bindModel(model: TabbedContentComponentModel) {
        labelsAdapter?.setElementType(model.elementType)
        componentRenderer = model.componentRenderer
    }

    data class TabbedContentComponentModel(
        val title: String,
        val labels: List<LabelsModel>,
        val items: List<VideoCardModel>,
        val componentRenderer: ComponentRenderer,
        val elementType: ClickElement,
        val selectedShow: Show?
    ) {

        /**
         * Null when there is no selected show.
         */
        val selectedShowItem = selectedShow?.video

        /**
         * This flag and isPremium default to false when the show, its video or the playback
         * progress is absent.
         */
        val isFeatured = selectedShowItem?.playbackProgress?.isFeatured ?: false

        val isPremium = selectedShowItem?.playbackProgress?.isPremium ?: false

        /**
         * Returns the first label flagged selected. For example, flags [false, true, true] give 1,
         * and no flagged label gives -1.
         */
        val initialLabelIndex: Int = run {
            labels.forEachIndexed { index, item ->
                if (item.isSelected) return@run index
            }
            -1
        }

        /**
         * Applies only to featured, non-premium items and compares each label name with the season
         * number's string form. For example, season 2 matches the label named "2".
         */
        val selectedLabelIndex: Int = run {
            if (isFeatured && !isPremium) {
                labels.forEachIndexed { index, label ->
                    if (label.name == selectedShowItem?.seasonNumber.toString()) return@run index
                }
            }
            -1
        }

        /**
         * Under the same condition, returns the first card whose episode number equals the
         * selected video's.
         */
        val selectedItemIndex: Int = run {
            if (isFeatured && !isPremium) {
                items.forEachIndexed { index, item ->
                    if (item.episodeNumber == selectedShowItem?.episodeNumber) return@run index
                }
            }
            -1
        }

        /**
         * The -1 check guards the index lookup, so the result is true only when the season-matched
         * label is also flagged selected.
         */
        val isSelectedLabelFlagged: Boolean =
            labels.isNotEmpty() && selectedLabelIndex != -1 && labels[selectedLabelIndex].isSelected

        companion object
    }
}
