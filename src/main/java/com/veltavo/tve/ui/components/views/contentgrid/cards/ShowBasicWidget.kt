/*
 * Binds a show preview card with title, description and image, then registers it for analytics and
 * accessibility. getBindingView must inflate the lateinit binding before bindItem uses it.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veltavo.tve.databinding.ShowPreviewBinding
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.utils.setAccessibleViews
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

class ShowBasicWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardWidget(context, attrs, defStyleAttr) {

    private lateinit var binding: ShowPreviewBinding

    private fun applyAnalytics(model: ComponentModel2) {
        // Registers the card root for analytics, then labels the title, secondary title and image
        // with the model id.
        binding.root.bindCard(model)
        listOf(binding.title, binding.secondaryTitle, binding.image)
            .setAccessibleViews(model.id, model.sectionTitle ?: "")
    }

    override fun bindItem(model: ComponentModel2) {
        binding.title.text = model.title
        // The secondary line shows the model's description, not a subtitle field.
        binding.secondaryTitle.text = model.description
        binding.image.loadImageWithPlaceholder(model.image)

        applyAnalytics(model)
    }

    override fun getBindingView(): View {
        // Inflated without attaching, and the root is returned for the base class to use.
        binding = ShowPreviewBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }
}
