package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SCollection

/**
 * A collection of the content service (a rail, a grid, a menu) with one page of its items.
 */
data class Collection(
    val id: String,
    val alias: String?,
    val title: String?,
    val name: String?,
    val description: String?,
    val componentId: String?,
    val templateId: String?,
    val items: List<CollectionItem>,
    val currentPage: Int,
    val totalPages: Int,
    val pageSize: Int,
    val sourceType: String? = null,
    val collectionParams: Map<String, String>? = null,
    /** The filters the collection offers (seasons of a show, channels of a schedule). */
    val filters: List<Filter> = emptyList(),
) {
    fun hasNextPage(): Boolean = currentPage < totalPages

    /** The collection's settings: its params (e.g. "allowRemoval"). */
    val settings: Settings? get() = Settings(collectionParams)

    data class Settings(val params: Map<String, String>?) {
        fun getValues(): Map<String, String>? = params
    }

    /** The collection itself, as a page's sections give it. */
    val collection: Collection get() = this

    /** The component that renders the collection: its id and template id. */
    val component: ComponentInfo? get() = ComponentInfo(componentId, templateId)

    data class ComponentInfo(val id: String?, val templateId: String?)

    companion object {
        fun from(collection: SCollection?): Collection? = collection?.let { c ->
            Collection(
                c.id.orEmpty(), c.alias, c.title, c.name, c.description, c.component?.id, c.component?.templateId,
                c.items.orEmpty().map { CollectionItem.from(it) },
                c.meta?.itemsCurrentPage ?: 1, c.meta?.itemsTotalPages ?: 1, c.meta?.itemsSize ?: c.items.orEmpty().size,
                c.sourceType, c.params,
                c.filters.orEmpty().map { f ->
                    Filter(f.id.orEmpty(), f.title, f.options.orEmpty().map {
                        FilterOption(it.id.orEmpty(), it.name.orEmpty(), it.value.orEmpty(), it.parameter.orEmpty(), it.selected)
                    })
                },
            )
        }
    }
}

/** The collection's source type and params, as the schedule helper asks for them. */
fun Collection.getSourceType(): String? = sourceType
fun Collection.getCollectionParams(): Collection.Settings? = settings

/** The collection under the name the repositories and templates give it. */
typealias Collection2 = Collection
