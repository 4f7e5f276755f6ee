package com.veltavo.tve.utils

import com.veltavo.luna.data.models.CollectionItem

/**
 * Maps the items a search found to the results its search event reports: each item's id, type
 * and title.
 */
object SearchResultMapper {
    fun mapToSearchResults(items: List<CollectionItem>): List<Any> =
        items.map { mapOf("id" to it.id, "type" to it.type, "title" to it.title.orEmpty()) }
}
