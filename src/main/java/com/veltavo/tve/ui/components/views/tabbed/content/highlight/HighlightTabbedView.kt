/*
 * Shows a tabbed content row whose labels grid uses the superclass's labels adapter and whose
 * content uses a HighlightChannelAdapter. The super constructor calls getBindingView, which
 * inflates the layout and stores the binding. The init block then attaches the adapter to the
 * grid. bindModel pushes the model's labels into that adapter and then scrolls the grid to the
 * model's initial label.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veltavo.tve.databinding.LabelsTvBinding
import com.veltavo.tve.pagination.Pagination
import com.veltavo.tve.ui.components.factories.tabbed.content.ContentItemListener
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.views.ItemClickListener
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentView
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.adapter.HighlightChannelAdapter

class HighlightTabbedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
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
    HighlightChannelAdapter(),
    infinitePagination = infinitePagination
) {


    /**
     * Must stay lateinit with no initializer, because it is assigned from getBindingView while the
     * super constructor runs. A subclass initializer would run afterwards and overwrite that
     * value.
     */
    private lateinit var binding: LabelsTvBinding

    init {
        // binding is inflated by getBindingView() during the super constructor
        binding.gridView.adapter = labelsAdapter
        binding.gridView.setHasFixedSize(true)
    }

    private fun setSelectedIndex(model: TabbedContentComponentModel) {
        val currentIndex = model.initialLabelIndex
        with(binding.gridView) {
            // Skips scrolling while the grid is hidden or when the model gives -1 as the index.
            if (visibility == VISIBLE && currentIndex != -1) {
                setSelectedPositionSmooth(currentIndex)
            }
        }
    }

    override fun bindModel(model: TabbedContentComponentModel) {
        super.bindModel(model)
        with(binding) {
            // Assigned before setSelectedIndex so the smooth scroll targets a position in the new
            // list. Nothing is set when labelsAdapter is null.
            labelsAdapter?.itemsList = model.labels
        }
        setSelectedIndex(model)
    }

    override fun getBindingView(): View {
        binding = LabelsTvBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    companion object {
        const val gridSpacing = 8
    }
}
