/*
 * Declares how the app shows an entitlement error and how it gates a collection item's click
 * behind an entitlement check.
 */
package com.veltavo.tve.presentation.entitlement

import android.content.Context
import com.veltavo.luna.data.models.CollectionItem

interface EntitlementHandler {
    fun showEntitlementError(context: Context)
    fun handleCollectionItemClick(
        context: Context,
        collectionItem: CollectionItem?,
        handleItemClick: () -> Unit,
    )
}
