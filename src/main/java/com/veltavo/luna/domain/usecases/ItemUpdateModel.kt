/*
 * Carries one item's update; the nullable fields let any of favourite, removal or view count stay
 * unset.
 */
package com.veltavo.luna.domain.usecases

data class ItemUpdateModel(val itemId: String, val componentId: String = "", val isFavorite: Boolean? = null,
                           val isToRemove:Boolean? =null,val numberOfViews: Int? = null)
