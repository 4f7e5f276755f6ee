/*
 * Callback contract for a selected list item, given with its position in the list.
 */
package com.veltavo.tve.ui.components.factories.tabbed.content

import com.veltavo.tve.ui.components.models.ListItemModel
import org.koin.core.KoinComponent

interface ContentItemListener<in T : ListItemModel> : KoinComponent {
    fun onItemSelected(listItemModel: T, itemIndex: Int)
}
