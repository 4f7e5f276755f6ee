package com.veltavo.tve.ui.components.views

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Row header diff callback, optimized to work with row headers.
 */
val headerAwareRowDiffCallback: DiffCallback<ListRow> = object : DiffCallback<ListRow>() {

    /**
     * Compare contents of the adapters item by item and return 'true' if they are the same and 'false' otherwise.
     */
    fun haveSameAdapterContents(
        adapter1: ObjectAdapter,
        adapter2: ObjectAdapter,
    ): Boolean {
        // The loop only covers adapter1's size, so sizes must already match, as areContentsEqual
        // checks, or adapter2 may be indexed past its end.
        val size = adapter1.size()
        for (i in 0 until size) {
            if (adapter1.get(i) != adapter2.get(i)) {
                return false
            }
        }
        return true
    }

    // Both overrides apply the same full comparison of size, header and items.
    override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
        return areContentsEqual(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
        return areContentsEqual(oldItem, newItem)
    }

    /**
     * Determine whether two rows contain same data objects, both in content and size, and have the same header
     */
    fun areContentsEqual(oldItem: ListRow, newItem: ListRow): Boolean {
        // Sizes are compared first so haveSameAdapterContents never reads past the end of the
        // shorter adapter.
        return (
            newItem.adapter.size() == oldItem.adapter.size() &&
                haveSameHeaders(oldItem, newItem) &&
                haveSameAdapterContents(newItem.adapter, oldItem.adapter)
            )
    }

    /**
     * Determine whether two rows have equal titles.
     */
    fun haveSameHeaders(oldItem: ListRow, newItem: ListRow) =
        oldItem.headerItem?.name == newItem.headerItem?.name
}
