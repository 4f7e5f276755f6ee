/*
 * Click contract for hero items; it extends KoinComponent so implementations can inject their
 * dependencies.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.data.models.CollectionItem
import org.koin.core.KoinComponent

interface ItemClickListener : KoinComponent {
    /**
     * callback defaults to null, and ItemClickHandler runs it when the active video cannot play.
     */
    fun onItemClick(
        collectionItem: CollectionItem,
        position: Int,
        targetText: String?,
        callback: (() -> Unit)? = null
    )
}
