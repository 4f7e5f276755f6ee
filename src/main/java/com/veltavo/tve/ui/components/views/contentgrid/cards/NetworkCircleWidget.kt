/*
 * Binds a circular network tile. bindModel casts to ListLinkModel, which is null for any other
 * type. It then loads the network image or a placeholder, shows the name as text only when there
 * is no image url, binds card and accessibility state, and records an impression. The lateinit
 * binding is set in getBindingView, which must run first.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import com.veltavo.luna.utils.ImageRequestOptions
import com.veltavo.luna.utils.load
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.NetworkCircleWidgetBinding
import com.veltavo.tve.extensions.bindCard
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ListLinkModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.utils.setAccessibleViews

class NetworkCircleWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardWidget(context, attrs, defStyleAttr) {

    override fun getBindingView(): View {
        binding = NetworkCircleWidgetBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }

    private lateinit var binding: NetworkCircleWidgetBinding

    private fun bindLinkModel(listLinkModel: ListLinkModel?) {
        // Both holders get the id and section title, or empty strings when the model is null.
        val clickableViews = listOf(binding.imageHolder, binding.titleHolder)
        listLinkModel?.let {
            binding.root.bindCard(it)
        }
        // This runs even for a null model, so the views still get empty-string values.
        clickableViews.setAccessibleViews(listLinkModel?.id.orEmpty(), listLinkModel?.sectionTitle.orEmpty())
    }

    override fun bindModel(model: ComponentModel) {
        val listModel = model as? ListLinkModel
        bindNetworkModel(listModel)
        bindLinkModel(listModel)

        // Impressions are tracked only for ListLinkModel, after the views are bound.
        listModel?.let { impressionTracker.trackImpression(it, true) }
    }

    fun bindNetworkModel(model: ListLinkModel?) {
        // When there is no image asset or its url is null, the placeholder resource is loaded
        // directly. An empty url still takes the first branch.
        ImageAssetUtils.getImageAsset(model?.images)?.url?.let { url ->
            binding.imageHolder.load(
                url,
                placeholder = R.drawable.network_selector_place_holder,
                requestOptions = ImageRequestOptions.DEFAULT
            )
        } ?: binding.imageHolder.load(
            resourceId = R.drawable.network_selector_place_holder,
            requestOptions = ImageRequestOptions.DEFAULT
        )
        // The title is hidden only for a non-empty url. A null or empty url leaves the name
        // visible as a text fallback: url "" is passed to load, and the title shows.
        binding.titleHolder.isGone = ImageAssetUtils.getImageAsset(model?.images)?.url?.isNotEmpty() == true
        binding.titleHolder.text = model?.name
    }
}
