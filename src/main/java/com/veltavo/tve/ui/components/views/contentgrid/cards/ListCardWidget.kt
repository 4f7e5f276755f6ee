package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veltavo.tve.databinding.DetailListWidgetBinding
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

/**
 * A list row card (`detail_list_widget`): the item's image, its title as headline and its
 * description. Subclasses set up the header and the focus of the episode layout.
 */
abstract class ListCardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardWidget(context, attrs, defStyleAttr) {

    lateinit var binding: DetailListWidgetBinding

    override fun getBindingView(): View {
        binding = DetailListWidgetBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    override fun bindModel(model: ComponentModel) {
        binding.headline.text = model.title
        binding.description.text = model.description
        binding.imageContainer.image.loadImageWithPlaceholder(model.image.orEmpty())
    }
}
