/*
 * Fills a show card with a poster image, a network logo and a title, all taken from a list show
 * model. binding is set only in getBindingView, so that has to run before bindModel. Any model
 * that is not a list show makes bindModel return early, and the views keep whatever they showed
 * before.
 */
package com.veltavo.tve.ui.components.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veltavo.tve.databinding.ShowListWidgetBinding
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.views.contentgrid.cards.BaseCardWidget
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

class PosterSecondaryListWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardWidget(context, attrs, defStyleAttr) {

    lateinit var binding: ShowListWidgetBinding

    override fun bindModel(model: ComponentModel) {
        val showModel = model as? ListShowModel ?: return

        binding.image.loadImageWithPlaceholder(showModel.image)
        binding.brandLogo.loadImageWithPlaceholder(showModel.getNetworkLogo())

        binding.title.text = showModel.title

    }

    override fun getBindingView(): View {
        binding = ShowListWidgetBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

}
