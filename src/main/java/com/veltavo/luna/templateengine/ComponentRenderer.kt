package com.veltavo.luna.templateengine

import android.os.Bundle
import com.veltavo.luna.ComponentState
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.Filter
import com.veltavo.luna.data.models.FilterOption
import com.veltavo.luna.data.models.FilterRequest
import com.veltavo.luna.data.models.Page

/**
 * Shows a [component] as one row of its page; [render] makes the row's view holder.
 */
abstract class ComponentRenderer(val component: LunaComponent) {

    /** Told when an item of a row is chosen. */
    interface ClickListener {
        fun onClick(componentRenderer: ComponentRenderer, item: CollectionItem)

        /** A card was chosen: a collection item is handled as [onClick]; other cards are not items of the row. */
        fun onItemClick(componentRenderer: ComponentRenderer, item: Any?, scrollPageToTop: Boolean = false) {
            (item as? CollectionItem)?.let { onClick(componentRenderer, it) }
        }

        /** The item at [position] of the row was chosen (a tab of a links or genre row). */
        fun onItemClicked(componentRenderer: ComponentRenderer, position: Int) {
            onClick(componentRenderer, componentRenderer.items[position])
        }

        /** A filter of the row (e.g. a season) was chosen: the row's collection is to be loaded with [filterRequest]. */
        fun onClick(componentRenderer: ComponentRenderer, filterRequest: FilterRequest) {}
    }

    /** Told when an item of a links row gets or loses focus. */
    interface FocusListener {
        fun onFocusChanged(componentId: String, hasFocus: Boolean)
    }

    /** Told when an item of a row gets or loses focus. */
    interface ComponentCallbacks2 : FocusListener {
        fun onItemFocused(componentId: String, hasFocus: Boolean)

        /** The name the tabbed rows use for [onItemFocused]. */
        fun onFocused(componentId: String, hasFocus: Boolean) = onItemFocused(componentId, hasFocus)

        override fun onFocusChanged(componentId: String, hasFocus: Boolean) = onItemFocused(componentId, hasFocus)
    }

    /** Keeps a row's selected position across focus changes. */
    interface ComponentCallbacks {
        fun getCurrentPosition(): Int
        fun onItemSelected(position: Int)
    }

    /** The load state of the renderer's data. */
    inner class Data {
        val isLoaded: Boolean get() = component.state == ComponentState.Loaded
    }

    val data = Data()
    val componentId: String get() = component.componentId
    val id: String get() = component.id
    val urn: String get() = id
    val templateId: String get() = component.templateId
    /** The template id as the templates also name it: a rail's type ("on-now"), a card template, a template name. */
    val railType: String get() = templateId
    val cardTemplate: String get() = templateId
    val templateName: String get() = templateId
    /** The component id as the layout type of the row ("content-grid"). */
    val layoutType: String get() = componentId
    val page: Page? get() = component.page
    val title: String get() = component.title.orEmpty()
    open val items: List<CollectionItem> get() = component.collectionItems
    val collectionItems: List<CollectionItem> get() = items

    /** Filters the row offers (none unless the service sends them) and the chosen filter query. */
    val filters: List<Filter> get() = component.collection?.filters.orEmpty()
    var filterQuery: String = ""

    /** The value chosen for each filter, by filter index (the service's selected option until one is chosen). */
    val selectedFilterValues: MutableList<String?> by lazy {
        filters.map { filter -> filter.options.firstOrNull { it.isSelected }?.value }.toMutableList()
    }

    /** The collection's parameters (e.g. "defaultTabIndex"). */
    val metadata: Map<String, String>? get() = component.collection?.collectionParams

    fun getFilterOptions(filterIndex: Int): List<FilterOption> = filters.getOrNull(filterIndex)?.options.orEmpty()

    /** The component id the row's collection is shown with. */
    val componentType: String get() = componentId

    /** How a player row plays: the component id of its collection (a player or a video). */
    val playerMode: String get() = componentId

    private var useListLayout = false

    /** Shows the row as a plain list rather than its own layout. */
    fun setUseListLayout(useListLayout: Boolean) {
        this.useListLayout = useListLayout
    }

    /** Whether the renderer shows its items as a list: each item a row of the page, made by this renderer. */
    fun usesListLayout(): Boolean = useListLayout

    /** This renderer for the row of one of its items (list layout). */
    fun forItem(item: CollectionItem): ComponentRenderer = object : ComponentRenderer(component) {
        override val items: List<CollectionItem> = listOf(item)
        override fun render(arguments: LunaComponent.ComponentArguments) = this@ComponentRenderer.render(arguments)
    }

    /** Whether the row plays video (the player). */
    var playable = false

    var hasHeader = false
    var columnCount = 0
    /** The renderer's settings as the templates read them. */
    inner class Config {
        val columnCount: Int get() = this@ComponentRenderer.columnCount
        val hasNextPage: Boolean get() = component.hasNextPage()

        /**
         * The values at [path] in the items: "channel.id" gives the channels of a live ("on-now") rail's items;
         * another path, or another rail, gives null.
         */
        fun lookup(path: String): List<Channel>? =
            items.mapNotNull { it.channel }.takeIf { path == "channel.id" && templateId == "on-now" }

        /** Whether the renderer shows My List (the collection of alias "my-list"). */
        fun hasMyList(): Boolean = component.collection?.alias?.contains("my-list") == true
    }

    val config = Config()

    /** The paging state of the row: whether the collection has a next page of items. */
    inner class Pagination {
        val hasNext: Boolean get() = component.hasNextPage()
    }

    val pagination = Pagination()

    /** A compact renderer draws its component in less height (the tertiary hero). */
    var compact = false
    var position = 0

    /** The row's selected position ([position]). */
    var selectedIndex: Int
        get() = position
        set(value) {
            position = value
        }

    /** Saved view state of the row (its list position). */
    val extras = Bundle()

    /** Whether the row is shown; the templates name it also [canHandle] and [matches]. */
    open fun shouldRender(componentRenderer: ComponentRenderer): Boolean = canHandle(componentRenderer)

    open fun canHandle(componentRenderer: ComponentRenderer): Boolean = matches(componentRenderer)

    open fun matches(componentRenderer: ComponentRenderer): Boolean = true

    /** Whether the row itself takes clicks (rather than its items). */
    open fun isTappable(componentRenderer: ComponentRenderer): Boolean = true

    open fun onState(state: ComponentState) {}

    /** The row's view holder, or null when the renderer has none to give. */
    open fun render(arguments: LunaComponent.ComponentArguments): RenderedComponent? = createComponent(arguments)

    /** The name some templates give [render]. */
    open fun createComponent(arguments: LunaComponent.ComponentArguments): RenderedComponent? = null
}
