package com.veltavo.luna.templateengine

import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.domain.models.PageItem

/**
 * Maps the service's menu collection to navigation page items (one per link).
 */
class PageMapper {
    fun toPageItems(collection: Collection?): MutableList<PageItem> =
        collection?.items.orEmpty().mapNotNull { item ->
            item.link?.let { PageItem(it.alias.orEmpty(), it.title.orEmpty(), it.url.orEmpty()) }
        }.toMutableList()
}
