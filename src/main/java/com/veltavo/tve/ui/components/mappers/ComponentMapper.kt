package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.CollectionItem

/**
 * The title of an item of any other type than show, video or link: its own title, "" without one.
 */
object ComponentMapper {
    fun getTitle(item: CollectionItem): String = item.title.orEmpty()
}
