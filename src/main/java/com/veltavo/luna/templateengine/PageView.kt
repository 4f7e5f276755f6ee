package com.veltavo.luna.templateengine

import android.view.ViewGroup
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.ViewIds
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.FilterRequest
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.presentation.models.PageScrollEvent
import com.veltavo.luna.presentation.models.events.ErrorEvent
import com.veltavo.luna.presentation.viewmodel.LunaViewModel
import com.veltavo.luna.templateengine.layoutManager.LayoutManagerProvider
import com.veltavo.luna.templateengine.pagination.PaginationListener
import com.veltavo.luna.templateengine.pagination.PaginationRequester
import com.veltavo.luna.templateengine.scroll.ScrollHelper
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The view of a page: a list (the view with id `PAGE_RECYCLER_VIEW` inside [group], or a new one)
 * with one row per renderer of the page's components. Its [viewModel] loads the page.
 */
abstract class PageView(
    private val group: ViewGroup,
    val lifecycleOwner: LifecycleOwner,
    val layoutManagerProvider: LayoutManagerProvider?,
    val viewModelStore: ViewModelStoreOwner,
) : KoinComponent {

    abstract fun viewModel(): LunaViewModel

    protected val pageLiveData: LiveData<Page> get() = viewModel().pageLiveData

    private val scrollEvents = MutableLiveData<PageScrollEvent>()
    private val scrollHelper: ScrollHelper? = runCatching { get<ScrollHelper>() }.getOrNull()
    private var recyclerView: RecyclerView? = null
    private val adapter = RowAdapter()

    /** Sets up the list and shows the components as the view model gives them. */
    open fun initialize() {
        val list = group.findViewById<RecyclerView>(ViewIds.PAGE_RECYCLER_VIEW)
            ?: VerticalGridView(group.context).also {
                it.id = ViewIds.PAGE_RECYCLER_VIEW
                group.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        layoutManagerProvider?.let { list.layoutManager = it.create(group.context) }
        if (list.layoutManager == null) list.layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(group.context) {
            // The rows just off screen are laid out too, so the remote's UP/DOWN finds them and the page follows.
            override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) = extraLayoutSpace.fill(height)

            // A view that takes the focus while the list lays its rows out (the show page's first episode) is not brought
            // on screen then (the list skips that in a layout): it is once the layout is done, as a focus move brings it.
            override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)
                // Below the banner the last row, too, can go up to the list's top (room after it).
                if (belowBanner() && list.itemDecorationCount == 0) list.post {
                    if (list.itemDecorationCount == 0) list.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
                            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.bottom = parent.height
                        }
                    })
                }
                list.findFocus()?.let { focused ->
                    list.post { if (focused.isFocused) focused.requestRectangleOnScreen(android.graphics.Rect(0, 0, focused.width, focused.height)) }
                }
            }

            // The focus moving into the page's first row (its hero) brings the whole row back on screen, title included.
            override fun requestChildRectangleOnScreen(parent: RecyclerView, child: android.view.View, rect: android.graphics.Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
                if (getPosition(child) == 0 && child.height <= height) rect.set(0, 0, child.width, child.height)
                // Below the network hub banner (the list starts below it) the row taking the focus goes to the list's top:
                // the rows show below the banner, none left half under it.
                if (belowBanner()) rect.set(0, 0, child.width, height)
                return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
            }

            // The network hub banner gives the list its top margin (HeroTertiaryCardView.applyEmptyViewMargin).
            fun belowBanner() = ((list.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) > 0
        }
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollEvents.value = if (newState == RecyclerView.SCROLL_STATE_IDLE) PageScrollEvent.ScrollEnded else PageScrollEvent.ScrollStarted
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollEvents.value = PageScrollEvent.Scrolled(dy)
            }
        })
        recyclerView = list
        viewModel().pageLiveData.observe(lifecycleOwner) { adapter.setComponents(viewModel().components.value) }
    }

    open fun loadPage(pageLoadRequest: PageLoadRequest, preFetchedPage: Page?, forceWholePageRefresh: Boolean) {
        viewModel().loadPage(pageLoadRequest, preFetchedPage, forceWholePageRefresh)
    }

    fun bindPage(pageLoadRequest: PageLoadRequest, page: Page) = loadPage(pageLoadRequest, page, false)

    fun bindPage(pageLoadRequest: PageLoadRequest, silent: Boolean) = loadPage(pageLoadRequest, null, silent)

    fun templateEvents(): Observable<TemplateEvent> = viewModel().templateEvents()
    fun templateList(): Flow<List<LunaComponent>> = viewModel().components
    fun refreshSignals(): LiveData<Unit> = viewModel().refreshSignals
    fun errorEvents(): LiveData<ErrorEvent> = viewModel().errorEvents
    fun recyclerView(): RecyclerView? = recyclerView
    // The TV's scroll helper follows a VerticalGridView's selection; the templates' plain list has none to follow.
    fun scrollHelper(): ScrollHelper? = scrollHelper?.takeIf { recyclerView is VerticalGridView }

    fun resetScroll() {
        recyclerView?.scrollToPosition(0)
    }

    /** Opens the page of a chosen item. */
    protected open fun onItemClicked(componentRenderer: ComponentRenderer, item: CollectionItem) {
        val request = when {
            item.show != null -> PageLoadRequest(pageName = item.show.name, path = "/show/${item.show.alternateId ?: item.show.id}", pageType = PageType.SHOW, pageType2 = PageType2.SHOW)
            // The programme on air of a channel's schedule plays the channel live.
            item.video?.isLive == true && item.video.channel != null ->
                PageLoadRequest(pageName = item.video.channel.name, path = "/channel/${item.video.channel.id}", pageType2 = PageType2.CHANNEL)
            item.video != null -> PageLoadRequest(pageName = item.video.name, path = "/video/${item.video.id}", pageType2 = PageType2.VIDEO)
            item.channel != null -> PageLoadRequest(pageName = item.channel.name, path = "/channel/${item.channel.id}", pageType2 = PageType2.CHANNEL)
            item.link != null -> PageLoadRequest(pageName = item.link.title, path = item.link.url, pageType2 = PageType2.URL)
            else -> return
        }
        viewModel().requestPage(request)
    }

    /** The arguments of a row; [row] gives the renderer the row shows at the time it is asked. */
    private fun arguments(parent: ViewGroup, row: () -> ComponentRenderer? = { null }) = LunaComponent.ComponentArguments(
        context = parent.context,
        parent = parent,
        lifecycleOwner = lifecycleOwner,
        viewModelStoreOwner = viewModelStore,
        clickListener = object : ComponentRenderer.ClickListener {
            override fun onClick(componentRenderer: ComponentRenderer, item: CollectionItem) = onItemClicked(componentRenderer, item)
            override fun onClick(componentRenderer: ComponentRenderer, filterRequest: FilterRequest) =
                viewModel().loadFilteredCollection(componentRenderer.component, filterRequest)
        },
        pageRequestListener = object : PageRequestListener {
            override fun requestPage(pageLoadRequest: PageLoadRequest) = viewModel().requestPage(pageLoadRequest)
            override fun refresh() = viewModel().refresh()
            override fun cancelRequests() = viewModel().components.value.forEach { it.cancelPageRequest(it.pendingPageRequest) }
        },
        scrollEvents = scrollEvents,
        paginationRequester = PaginationRequester { component, type -> viewModel().requestNextPage(component, type) },
        paginationListener = PaginationListener { componentId, type ->
            // The row's own component first: a component id ("content-grid") names several rows of a page.
            (row()?.component?.takeIf { it.id == componentId || it.componentId == componentId }
                ?: viewModel().components.value.firstOrNull { it.id == componentId || it.componentId == componentId })
                ?.let { viewModel().requestNextPage(it, type) }
        },
    )

    /**
     * One row per renderer that should render. A row's key (its collection and template, and its item in a list layout) is
     * its view type and id, so the page loaded again (on coming back to it) keeps each row's view, and the focus in it.
     */
    private inner class RowAdapter : RecyclerView.Adapter<RenderedComponent>() {
        private var rows: List<ComponentRenderer> = emptyList()
        private var keys: List<List<String?>> = emptyList()
        private var contents: List<Any?> = emptyList()
        private val types = mutableListOf<List<String?>>()

        init { setHasStableIds(true) }

        fun setComponents(components: List<LunaComponent>) {
            val keyed = components.flatMap { it.getRenderersList() }.flatMap { renderer ->
                when {
                    renderer.shouldRender(renderer) -> listOf(listOf(renderer.id, renderer.templateId, null) to renderer)
                    renderer.usesListLayout() -> renderer.items.map { listOf(renderer.id, renderer.templateId, it.id) to renderer.forItem(it) }
                    else -> emptyList()
                }
            }
            val before = keys to contents
            rows = keyed.map { it.second }
            keys = keyed.map { it.first }.onEach { if (it !in types) types += it }
            // The same rows loaded again: only a row whose items changed is bound again (one that did not keeps its place).
            contents = rows.map { it.component to it.items }
            if (keys != before.first) notifyDataSetChanged() else contents.indices.filter { contents[it] != before.second[it] }.forEach { notifyItemChanged(it, Unit) }
        }

        private fun row(viewType: Int) = rows.getOrNull(keys.indexOf(types[viewType]))

        override fun getItemCount() = rows.size
        override fun getItemViewType(position: Int) = types.indexOf(keys[position])
        override fun getItemId(position: Int) = getItemViewType(position).toLong()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = row(viewType)!!.render(arguments(parent) { row(viewType) })!!.also { holder ->
            // A row of the page's list is as wide as the page (a row left to wrap its content shrank the show hero to its buttons).
            val layoutManager = (parent as? RecyclerView)?.layoutManager
            if (holder.itemView.layoutParams == null && layoutManager != null && layoutManager !is androidx.recyclerview.widget.GridLayoutManager) {
                holder.itemView.layoutParams = layoutManager.generateLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        override fun onBindViewHolder(holder: RenderedComponent, position: Int) = holder.bind(rows[position])
        override fun onViewRecycled(holder: RenderedComponent) = holder.unbind()
    }
}
