/*
 * Gives each item an id taken from its collection item where it has one.
 */
package com.veltavo.tve.ui.components.views

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.tve.ui.components.models.Card

/**
 * Leanback array object adapter that provides stable IDs for its items.
 */
class StableIdObjectAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {
    /**
     * Any object that is neither a Card nor a CollectionItem uses its position as its id, so that
     * id moves from 3 to 4 after an insert above it.
     */
    override fun getId(position: Int): Long {
        return when (val obj = get(position)) {
            is Card -> obj.collectionItem.getStableId()
            is CollectionItem -> obj.getStableId()
            else -> position.toLong()
        }
    }
}
