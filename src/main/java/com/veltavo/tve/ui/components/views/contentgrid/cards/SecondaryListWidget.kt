/*
 * Binds a list card that shows headline, overline, underline and image from a ComponentModel2,
 * then registers it for card analytics and accessibility. getBindingView must inflate the lateinit
 * binding before bindItem runs.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veltavo.tve.databinding.SecondaryListWidgetBinding
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.extensions.seasonEpisodeLabel
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.utils.setAccessibleViews
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

class SecondaryListWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardWidget(context, attrs, defStyleAttr) {

    private lateinit var binding: SecondaryListWidgetBinding

    private fun applyAnalytics(model: ComponentModel2) {
        // The four views get accessibility labels keyed by the model id, using "" when
        // sectionTitle is null.
        binding.root.bindCard(model)
        listOf(binding.headline, binding.image, binding.overline, binding.underline)
            .setAccessibleViews(model.id, model.sectionTitle ?: "")
    }

    override fun bindItem(model: ComponentModel2) {
        binding.headline.text = model.title
        val videomodel = model as? VideoCardModel
        // Only a VideoCardModel gets a season/episode label. Any other model gets "", which clears
        // text left from an earlier binding. The later ?: "" also covers a null label.
        val underLineText = if (videomodel != null) videomodel.seasonEpisodeLabel(context) else ""
        binding.underline.text = underLineText ?: ""
        binding.overline.text = model.overline
        binding.image.loadImageWithPlaceholder(model.image)

        applyAnalytics(model)
    }

    override fun getBindingView(): View {
        binding = SecondaryListWidgetBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }
}
