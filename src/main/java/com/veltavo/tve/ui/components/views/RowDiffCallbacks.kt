/*
 * Compares leanback ListRows by size and then item by item with !=, never looking at the header.
 * Both callbacks use the same test, so a row whose items change counts as a different row, not as
 * the same row with new contents.
 */
package com.veltavo.tve.ui.components.views

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * DiffCallback for rows that compares the row sizes and the items of the rows one by one.
 */
val rowDiffCallback: DiffCallback<ListRow> = object : DiffCallback<ListRow>() {
    private fun haveSameAdapterContents(
        adapter1: ObjectAdapter,
        adapter2: ObjectAdapter,
    ): Boolean {
        val size = adapter1.size()
        for (i in 0 until size) {
            if (adapter1.get(i) != adapter2.get(i)) {
                return false
            }
        }
        return true
    }

    // Size is checked first and && short-circuits, so the item loop never indexes past the shorter
    // adapter.
    private fun areContentsEqual(
        oldItem: ListRow,
        newItem: ListRow,
    ): Boolean = newItem.adapter.size() == oldItem.adapter.size() &&
        haveSameAdapterContents(newItem.adapter, oldItem.adapter)

    override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
        return areContentsEqual(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
        return areContentsEqual(oldItem, newItem)
    }
}
