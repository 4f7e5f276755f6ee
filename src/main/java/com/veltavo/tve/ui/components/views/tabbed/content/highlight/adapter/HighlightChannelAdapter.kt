/*
 * Renders each channel label of a tabbed row as a logo with a text fallback, dimmed unless it is
 * selected or focused. The adapter creates a view holder for each item and hands it the item count
 * known at creation. bindLabel sets the selection state first. It then installs key and focus
 * listeners that feed back into updateChannelView, which picks the logo for the current focus
 * state, toggles image and text by load result and refreshes the accessibility description.
 * Releasing left or right on an unselected item becomes a silent click.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ItemChannelFilterTvBinding
import com.veltavo.tve.extensions.animateScale
import com.veltavo.tve.extensions.bindImage
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentAdapter

internal class HighlightChannelAdapter :
    TabbedContentAdapter<HighlightChannelAdapter.HighlightChannelViewHolder>() {

    /**
     * itemCount is read when the holder is created. The content description uses the adapter's
     * current count when the holder is bound to one, and falls back to that value otherwise.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = HighlightChannelViewHolder(
        ItemChannelFilterTvBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        ), itemCount
    )

    class HighlightChannelViewHolder(
        private val binding: ItemChannelFilterTvBinding, private val itemCount: Int
    ) :
        TabbedContentAdapter.TabbedContentViewHolder(binding.root) {


        override fun bindLabel(label: LabelsModel) {
            itemView.isSelected = label.isSelected
            sendLabelEvent(label)
            setKeyListener(label)
            updateChannelView(label)
            setFocusListener(label)
        }

        // Position is made one-based for the spoken text, so the third of five items reads 3 and
        // 5. The live adapter count is preferred over the count captured when the holder was
        // created.
        private fun updateContentDescription(channelName: String) {
            binding.channelImage.contentDescription =
                binding.channelImage.context.getString(
                    R.string.network_selector_content_description,
                    channelName,
                    this.absoluteAdapterPosition + 1,
                    bindingAdapter?.itemCount ?: itemCount
                )
        }

        private fun isHorizontalDpadUp(keyCode: Int, event: KeyEvent): Boolean {
            // Only the key release counts, so pressing or holding the key does not select
            // anything, and up and down keys are never matched.
            return event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        }

        private fun setFocusListener(labelsModel: LabelsModel) {
            itemView.setOnFocusChangeListener { v, hasFocus ->
                binding.channelSelector.animateScale(
                    hasFocus,
                    SCALE_SIZE,
                    SCALE_SIZE
                )
                // Re-run on every focus change because both the logo URL and the alpha depend on
                // whether the item has focus.
                updateChannelView(labelsModel)
            }
        }

        private fun setKeyListener(label: LabelsModel) {
            // selects an unselected item when the left or right D-pad key is released
            itemView.setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
                if (isHorizontalDpadUp(keyCode, event) && !label.isSelected) {
                    /**
                     * Disables the click sound effect before simulating a click.
                     */
                    val soundEffectsEnabled = itemView.isSoundEffectsEnabled
                    // The previous sound setting is restored right after the click. Returning true
                    // consumes the key event, while false leaves it to the default handling.
                    itemView.isSoundEffectsEnabled = false
                    itemView.performClick()
                    itemView.isSoundEffectsEnabled = soundEffectsEnabled
                    true
                } else false

            }
        }

        private fun updateChannelView(labelsModel: LabelsModel) {
            // The URL is chosen by the current focus state, so the logo can change as focus moves
            // onto or off the item.
            val imageUrl = labelsModel.getLogoUrl(binding.root.hasFocus())
            sendLabelEvent(labelsModel)
            // channelImage takes its selected state from itemView, set in bindLabel, because a
            // ViewGroup passes setSelected down to its children. An item that is neither selected
            // nor focused is drawn at 30% opacity.
            val alpha = if (binding.channelImage.isSelected || binding.root.hasFocus()) 1f else 0.3f
            binding.channelImage.alpha = alpha
            if (imageUrl != null) {
                bindImage(
                    binding.root.context, binding.channelImage,
                    data = ImageAtomModel(
                        imageUrl = imageUrl, onImageLoadFail = {
                            binding.channelImage.visibility = GONE
                            binding.channelText.visibility = VISIBLE
                        }, onImageLoadSuccess = {
                            binding.channelText.visibility = GONE
                            binding.channelImage.visibility = VISIBLE
                        })
                )
            } else {
                binding.channelImage.visibility = GONE
                binding.channelText.visibility = VISIBLE
                // Clearing the drawable keeps a recycled holder from still showing the previous
                // channel's logo when this label has no URL.
                binding.channelImage.setImageDrawable(null)
            }
            updateContentDescription(labelsModel.name)
        }

        /** Binds the channel name to the text view.
         */
        private fun sendLabelEvent(labelsModel: LabelsModel) {
            binding.channelText.bindModel(TextAtomModel(labelsModel.name))
        }

        companion object {
            // scaled to 118%
            private const val SCALE_SIZE = 1.18f
            const val ITEM_MARGIN = 8
        }
    }

}
