package com.veltavo.tve.presentation.dialogs

import com.veltavo.luna.data.models.FavoriteType

/**
 * An item an info dialog shows: whether it opens without an entitlement and what kind of My List
 * item it is.
 */
interface DialogContentItem {
    fun isFree(): Boolean

    fun getFavoriteType(): FavoriteType
}
