package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.CollectionItem

/**
 * The texts of an item as a card or the carousel shows them.
 */
object CollectionItemMappers {
    /** The item's own title (the show's, video's, link's ...). */
    fun getTitle(item: CollectionItem): String? = item.title

    /** The name of the item's show: a video's parent show, or the show itself; "" without one. */
    fun getSecondaryTitle(item: CollectionItem): String =
        (if (item.video != null) item.video.show?.name else item.show?.name).orEmpty()
}
