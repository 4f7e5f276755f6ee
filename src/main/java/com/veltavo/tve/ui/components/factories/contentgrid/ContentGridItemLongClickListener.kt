package com.veltavo.tve.ui.components.factories.contentgrid

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.presentation.fragments.SettingsFragment
import com.veltavo.tve.presentation.interfaces.ItemSelectListener
import timber.log.Timber

/**
 * Takes a card out of its rail once a long press has removed its item (from My List or Continue
 * Watching): the item goes from the component and the row is bound again, so the last one going
 * shows the row's empty message; the service's lists no longer hold it, so the next page load
 * doesn't bring it back.
 */
class ContentGridItemLongClickListener(
    private val componentRenderer: ComponentRenderer,
    private val viewHolder: ContentGridViewHolder
) : ItemSelectListener {
    override fun onItemSelected(id: String, position: Int) {
        Timber.d("Removing item $id at $position from ${componentRenderer.id}")
        val left = componentRenderer.items.filterNot { it.id == id }
        // The last card of More's My List page going, the focus goes back to the menu's chosen item (else it fell
        // through to the screen's first button, Sign Out).
        if (left.isEmpty() && viewHolder.itemView.hasFocus()) {
            (FragmentManager.findFragment<Fragment>(viewHolder.itemView).parentFragment as? SettingsFragment)?.requestContentFocus()
        }
        componentRenderer.component.addItems(left, true)
        viewHolder.bind(componentRenderer)
    }
}
