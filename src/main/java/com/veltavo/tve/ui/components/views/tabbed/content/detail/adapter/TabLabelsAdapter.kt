/*
 * Builds the season buttons for the detail view's label row. Binding a label sets its text, bold
 * state and background, and installs a key listener that selects a label when D-pad left or right
 * is released on it.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.detail.adapter

import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.ItemSeasonBinding
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentAdapter

class TabLabelsAdapter : TabbedContentAdapter<TabLabelsAdapter.TabLabelViewHolder>() {

    private lateinit var binding: ItemSeasonBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabLabelViewHolder {
        binding = ItemSeasonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TabLabelViewHolder(binding)
    }

    class TabLabelViewHolder(
        private var binding: ItemSeasonBinding
    ) : TabbedContentAdapter.TabbedContentViewHolder(binding.root) {

        override fun bindLabel(label: LabelsModel) {
            with(binding) {
                // The name is parsed as a number for the season placeholder; a name that is not
                // numeric passes null.
                button.text =
                    root.context.getString(R.string.season_placeholder, label.name.toIntOrNull())

                applySelection(label.isSelected)
                button.setBackgroundResource(R.drawable.bg_rect_focused)

                // The selected flag is captured now, so the listener acts on the state at bind
                // time until the label is bound again.
                root.setKeyListener(label.isSelected)
            }
        }

        fun View.setKeyListener(currentlySelected: Boolean) =
            setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
                when {
                    // Only left and right releases are consumed, so key-down still moves focus. An
                    // unselected label that receives the release is clicked, with sound effects
                    // off for that click and then set back to their previous value.
                    event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -> {
                        if (!currentlySelected) {
                            // disable the sound effect before the simulated click
                            val soundEffectsEnabled = isSoundEffectsEnabled
                            isSoundEffectsEnabled = false
                            performClick()
                            isSoundEffectsEnabled = soundEffectsEnabled
                        }

                        true
                    }

                    else -> false
                }
            }

        fun applySelection(isSelect: Boolean) {
            with(binding.button) {
                this.isSelected = isSelect
                // Style 1 is bold and 0 is normal, so the selected label is shown bold.
                typeface =
                    Typeface.create(binding.button.typeface, if (isSelected) 1 else 0)
            }
        }
    }
}
