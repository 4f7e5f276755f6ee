/*
 * Shows a list link as a round network image in a focusable card, with the link's title as a text
 * fallback when there is no image or it fails to load. binding is set only in getBindingView, so
 * that has to run before bindModel or animateFocus. bindModel first sets the fallback's visibility
 * from whether the url resolves to an image url. It then records an impression and hands the image
 * to the rounded image atom, whose load callbacks show or hide the fallback again. Last, it sets
 * the card's accessibility description.
 */
package com.veltavo.tve.ui.components.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.NetworkCircleItemBinding
import com.veltavo.tve.extensions.animateScale
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.ListLinkModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.views.BaseWidgetView
import com.veltavo.tve.ui.components.views.atom.AtomRoundedImage
import com.veltavo.tve.ui.components.views.atom.AtomText

class NetworkCardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView<ComponentModel>(context, attrs, defStyleAttr) {
    private lateinit var binding: NetworkCircleItemBinding


    private fun setFallbackText(listLinkModel: ListLinkModel?) {
        with(binding.networkCardFallbackText) {
            this.text = listLinkModel?.title
            // The fallback title is only shown while there is no image url to load
            visibility =
                if (ImageAssetUtils.getImageAsset(listLinkModel?.url)?.url.isNullOrEmpty()) VISIBLE else GONE
        }
    }

    fun updateContentDescription(listLinkModel: ListLinkModel?) {
        // The description falls back to an empty string when the model is not a list link or has
        // no title.
        binding.root.contentDescription = listLinkModel?.title ?: ""
    }

    override fun bindModel(model: ComponentModel) {
        // A model of another type still goes through bindNetworkImage, which then loads an empty
        // url, while the impression is skipped and the text stays empty.
        val listLinkModel = model as? ListLinkModel

        setFallbackText(listLinkModel)

        listLinkModel?.let {
            impressionTracker.trackImpression(it, true)
        }
        with(binding) {
            bindNetworkImage(
                networkCardImage,
                networkCardFallbackText,
                model
            )
        }

        updateContentDescription(listLinkModel)
    }

    override fun animateFocus(isFocus: Boolean) {
        // Only the image is scaled, by the same 1.2 factor on both axes, so the card's own size
        // does not change.
        binding.networkCardImage.animateScale(isFocus, 1.2f, 1.2f)
    }

    fun bindNetworkImage(
        networkCardImage: AtomRoundedImage,
        fallBackText: AtomText,
        model: ComponentModel?
    ) {
        networkCardImage.bindModel(
            ImageAtomModel(
                ImageAssetUtils.getImageAsset((model as? ListLinkModel)?.url)?.url.orEmpty(),
                cornerRadius = resources.getDimension(R.dimen.circle_cards_corner_radius).toInt(),
                placeHolder = R.drawable.network_selector_place_holder,
                errorDrawable = R.drawable.network_selector_place_holder,
                onImageLoadFail = {
                    fallBackText.text = (model as? ListLinkModel)?.title
                    fallBackText.visibility = View.VISIBLE
                },
                onImageLoadSuccess = {
                    fallBackText.visibility = View.GONE
                }
            )
        )
    }

    override fun getBindingView(): View {
        binding = NetworkCircleItemBinding.inflate(LayoutInflater.from(context), this, false)
        return binding.root
    }
}
