package com.veltavo.tve.ui.components.views

/**
 * Item based click interface
 */
interface ItemClickListener<S> {
    /**
     * On item clicked event
     * @param itemModel the data item model used in the recycler view adapter
     * @param itemIndex the index in the list of the data item used
     */
    fun onItemClicked(
        itemModel: S,
        itemIndex: Int,
    )
}
