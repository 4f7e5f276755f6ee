package com.veltavo.luna.templateengine

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.veltavo.luna.ComponentState
import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.presentation.models.PageScrollEvent
import com.veltavo.luna.templateengine.pagination.PaginationListener
import com.veltavo.luna.templateengine.pagination.PaginationRequester
import io.reactivex.disposables.Disposable

/**
 * A component template bound to one collection of a page: it holds the collection (with the pages
 * of items loaded so far) and its load [state], and gives the renderers that show it.
 */
abstract class LunaComponent(
    val templateId: String,
    componentTypes: List<ComponentType>? = null,
    supportedComponentTypes: List<ComponentType>? = null,
) {

    /** The item types the component shows (the templates pass them as componentTypes or supportedComponentTypes). */
    val componentTypes: List<ComponentType> = componentTypes ?: supportedComponentTypes.orEmpty()

    /** What a renderer gets to build and bind its view. */
    class ComponentArguments(
        val context: Context,
        val parent: ViewGroup,
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val clickListener: ComponentRenderer.ClickListener,
        val pageRequestListener: PageRequestListener,
        val scrollEvents: LiveData<PageScrollEvent>,
        val paginationRequester: PaginationRequester,
        val paginationListener: PaginationListener,
        val isLoadMoreEnabled: Boolean = true,
        val isCardClickEnabled: Boolean = true,
        val impressionTracker: Any? = null,
        val focusListener: ComponentRenderer.ComponentCallbacks2 = object : ComponentRenderer.ComponentCallbacks2 {
            override fun onItemFocused(componentId: String, hasFocus: Boolean) = Unit
        },
        val eventTrigger: Any? = null,
        val entitlementManager: Any? = null,
        val callbacks: Any? = null,
    )

    var page: Page? = null

    /** The page the component is on. */
    fun currentPage(): Page? = page

    /** How the page of this component was opened. */
    var pageType: PageType = PageType.Default
    var collection: Collection? = null
        private set
    var state: ComponentState = ComponentState.Loading
        private set

    /** The component id of the collection ("content-grid", "hero", "player"...). */
    val componentId: String get() = collection?.componentId.orEmpty()
    /** The collection id. */
    val id: String get() = collection?.id.orEmpty()
    val title: String? get() = collection?.title
    val collectionItems: List<CollectionItem> get() = collection?.items.orEmpty()
    val items: List<CollectionItem> get() = collectionItems

    /** Where the component stands among the components of its page. */
    class Position(val index: Int)

    var position: Position = Position(0)

    /** Whether the component is shown. */
    open val isEnabled: Boolean get() = true

    /** Whether the component's first item is a video. */
    open fun getStartsWithVideo(): Boolean = false

    /** The parameters of the page's schedule collection (e.g. "hideNetworkSelector"), or null without one. */
    val networkMap: Map<String, String>?
        get() = page?.collections?.firstOrNull { it.sourceType == "schedule" }?.collectionParams

    /** Whether [componentRenderer] shows items of the types this component takes. */
    fun isCompatible(componentRenderer: ComponentRenderer): Boolean =
        componentRenderer.items.any { it.componentType in componentTypes }

    private val addedRenderers = mutableListOf<ComponentRenderer>()
    private var createdRenderers: List<ComponentRenderer>? = null

    /**
     * The renderers that show this component, one row each. The templates give them under one of its other names:
     * [createRenderers], [getRenderers] or the [renderers] property.
     */
    open fun renderers(): List<ComponentRenderer> = createRenderers()

    open fun createRenderers(): List<ComponentRenderer> = getRenderers().toList()

    open fun getRenderers(): kotlin.collections.Collection<ComponentRenderer> = emptyList()

    /** The renderers as a property: unless a template gives them here, the ones made ([getRenderersList]). */
    open val renderers: Iterable<ComponentRenderer> get() = createdRenderers.orEmpty()

    /** The renderers, made once: from [renderers] (or its other names), else from the [renderers] property. */
    fun getRenderersList(): List<ComponentRenderer> =
        createdRenderers ?: renderers().ifEmpty { renderers.toList() }.also { createdRenderers = it }

    fun addRenderer(renderer: ComponentRenderer) {
        if (renderer !in addedRenderers) addedRenderers += renderer
    }

    /** Sets the collection (the first page of items) and marks the component loaded. */
    fun bind(page: Page?, collection: Collection) {
        this.page = page
        onCollectionLoaded(collection)
    }

    /** Takes a loaded (or reloaded, e.g. filtered) collection: its items replace the ones shown. */
    open fun onCollectionLoaded(collection: Collection) {
        this.collection = collection
        addItems(collection.items, true)
    }

    /** Shows [collectionItems] after the items shown, or instead of them when [clearFirst] is set. */
    open fun addItems(collectionItems: List<CollectionItem>, clearFirst: Boolean) {
        collection = collection?.let { it.copy(items = if (clearFirst) collectionItems else it.items + collectionItems) }
        setState(ComponentState.Loaded)
    }

    /** Adds the next page of items. */
    fun appendPage(next: Collection) {
        collection = collection?.copy(currentPage = next.currentPage, totalPages = next.totalPages) ?: next.copy(items = emptyList())
        addItems(next.items, false)
    }

    fun setState(state: ComponentState) {
        this.state = state
        (getRenderersList() + addedRenderers).distinct().forEach { it.onState(state) }
    }

    fun hasNextPage(): Boolean = collection?.hasNextPage() == true

    /** Whether the component shows a single collection (not a list of collections). */
    open fun hasSingleCollection(): Boolean = false

    /** The view type of the component (e.g. "detail" or "highlight" of tabbed content): its template id. */
    val viewType: String get() = templateId

    /** The request of the component's next page of items while it is on its way. */
    var pendingPageRequest: Disposable? = null

    /** Stops [request] (a next-page request of this component). */
    fun cancelPageRequest(request: Disposable?) {
        request?.dispose()
        if (request === pendingPageRequest) pendingPageRequest = null
    }

    /** The paging state of the collection: the query of its next page. */
    class ComponentData(val pagination: Pagination)

    class Pagination(val nextPageParameters: Map<String, String>)

    val componentData: ComponentData
        get() = ComponentData(
            Pagination(
                collection?.let {
                    mapOf("page[items.number]" to (it.currentPage + 1).toString(), "page[items.size]" to it.pageSize.toString())
                } ?: emptyMap(),
            ),
        )
}
