/*
 * Binds a poster tile for two model types. A ListShowModel gets its image, network logo, badge
 * text and a new label. A ListLinkModel gets a poster and has the network icon and tile badge
 * hidden. Any other model type leaves the views unchanged. The lateinit binding is set in
 * getBindingView, which must run before bindModel.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.veltavo.tve.databinding.PrimaryShowListWidgetBinding
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.presentation.utils.getFirstComponentUrl
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ListLinkModel
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder

class PosterPrimaryListWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardWidget(context, attrs, defStyleAttr) {

    override fun getBindingView(): View {
        binding = PrimaryShowListWidgetBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    private lateinit var binding: PrimaryShowListWidgetBinding

    override fun bindModel(model: ComponentModel) {
        // The when is a statement, not an expression, so types it does not match pass through with
        // no binding.
        when(model) {
            is ListShowModel -> bindPrimaryModel(model)
            is ListLinkModel -> bindPosterModel(model)
        }
    }

    fun bindPosterModel(model: ListLinkModel) {
        // An empty poster url falls back to the model's image; a missing one to an empty url.
        val posterUrl = ImageAssetUtils.getPosterAsset(model.images)?.url?.let {
            if (it.isEmpty()) model.image else it
        } ?: ""
        binding.imageContainer.image.loadImageWithPlaceholder(posterUrl)
        binding.networkIcon.isGone = true
        binding.title.text = model.title
        binding.tileBadge.isGone = true
        // Poster tiles pass no showNewBadge argument, and labelBadge is left as it was.
        bindCard(component = model)
    }

    fun bindPrimaryModel(model: ListShowModel) {
        binding.imageContainer.image.loadImageWithPlaceholder(model.image)
        binding.networkIcon.loadImageWithPlaceholder(model.getNetworkLogo())
        binding.title.text = model.title
        val badgeText = getFirstComponentUrl(model)
        binding.tileBadge.text = badgeText
        // The badge is visible only when getFirstComponentUrl returns non-empty text.
        binding.tileBadge.isVisible = badgeText.isNotEmpty()
        // The flag is computed once, so labelBadge and bindCard always agree.
        val isNewBadge = isBadgingEnabled() && model.isNew()
        binding.labelBadge.isGone = !isNewBadge
        bindCard(
            component = model,
            showNewBadge = isNewBadge
        )
    }
}
