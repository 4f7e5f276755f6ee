package com.veltavo.luna.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.luna.ComponentState
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.data.models.FilterRequest
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.domain.usecases.PageFetcher
import com.veltavo.luna.presentation.models.events.ErrorEvent
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.TemplateEngine
import com.veltavo.luna.templateengine.TemplateEvent
import com.veltavo.luna.templateengine.ViewState
import com.veltavo.luna.templateengine.pagination.InfiniteScrollPaginator
import com.veltavo.luna.templateengine.pagination.PaginationRequest
import com.veltavo.luna.utils.MutableLiveEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * The view model of a page view: loads the page, makes a component for each of its collections
 * that the template engine has a template for, and loads further pages of a component's items.
 */
open class LunaViewModel(
    private val pageFetcher: PageFetcher,
    private val templateEngine: TemplateEngine,
    private val sonicRepository: SonicRepository,
) : ViewModel() {

    private val events = PublishSubject.create<TemplateEvent>()
    private val componentsFlow = MutableStateFlow<List<LunaComponent>>(emptyList())
    private val _pageLiveData = MutableLiveData<Page>()
    private val _refreshSignals = MutableLiveEvent<Unit>()
    private val _errorEvents = MutableLiveEvent<ErrorEvent>()
    protected val disposables = CompositeDisposable()
    private val pendingPages = mutableSetOf<String>()
    private val paginator = InfiniteScrollPaginator()
    /** The filter chosen on the page (a season, a channel): the page loaded again keeps it. */
    private var chosenFilters = emptyMap<String, String>()
    /** The route and parameters of the page shown: the same page loaded again keeps its components. */
    private var shown: Any? = null

    var pageLoadRequest: PageLoadRequest? = null
        private set

    /** The page's selected tab; a page without tabs stays on the first. */
    open val tabIndex: LiveData<Int> = MutableLiveData(0)

    val pageLiveData: LiveData<Page> get() = _pageLiveData
    val components: StateFlow<List<LunaComponent>> get() = componentsFlow
    val refreshSignals: LiveData<Unit> get() = _refreshSignals
    val errorEvents: LiveData<ErrorEvent> get() = _errorEvents

    fun templateEvents(): Observable<TemplateEvent> = events

    /** Shows [preFetchedPage], or loads the page of [request], again when it is shown (the host asks as the person comes back to it). */
    open fun loadPage(request: PageLoadRequest, preFetchedPage: Page?, force: Boolean) {
        val current = _pageLiveData.value
        if (request.path() != pageLoadRequest?.path()) chosenFilters = emptyMap()
        pageLoadRequest = request
        when {
            preFetchedPage != null -> showPage(request, preFetchedPage)
            else -> fetch(request, if (current == null) ViewState.Loading.Initial else ViewState.Loading.Refresh)
        }
    }

    /** The page size that the template engine's pagination asks for, as a request parameter. */
    private fun pageSize() = templateEngine.pagination?.let { mapOf("page[items.size]" to it.itemsSize.toString()) } ?: emptyMap()

    private fun fetch(request: PageLoadRequest, viewState: ViewState) {
        events.onNext(TemplateEvent.Loading(viewState))
        disposables.add(
            pageFetcher.getPage(request.path(), pageSize() + request.parameters + chosenFilters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page -> showPage(request, page) }, { error -> events.onNext(TemplateEvent.Error(error)) })
        )
    }

    /** Makes the components of [page] and tells the host it is loaded. */
    fun showPage(request: PageLoadRequest, page: Page) {
        pageLoadRequest = request
        // The page loaded again (on coming back to it) keeps each row's component, so its renderer keeps the row's
        // place, and the items paged in stay loaded.
        val kept = componentsFlow.value.takeIf { request.path() to request.parameters.toMap() == shown }.orEmpty()
        shown = request.path() to request.parameters.toMap()
        val components = page.collections.mapNotNull { collection ->
            val old = kept.firstOrNull { it.id == collection.id && it.templateId == collection.templateId }
            val paged = old?.collection?.takeIf { it.currentPage > collection.currentPage && it.items.take(collection.items.size) == collection.items }
            (old ?: templateEngine.component(collection.componentId, collection.templateId))?.also {
                it.pageType = request.pageType; it.bind(page, paged?.let { p -> collection.copy(items = p.items, currentPage = p.currentPage) } ?: collection)
            }
        }
        components.forEachIndexed { index, component -> component.position = LunaComponent.Position(index) }
        // The components first: the page view shows them when the page changes.
        componentsFlow.value = components
        _pageLiveData.value = page
        events.onNext(TemplateEvent.Loaded(components, page))
    }

    /** Opens another page. */
    fun requestPage(request: PageLoadRequest) = events.onNext(TemplateEvent.PageRequested(request))

    /** Reloads the current page. */
    fun refresh() {
        pageLoadRequest?.let { fetch(it, ViewState.Loading.Refresh) }
        _refreshSignals.value = Unit
    }

    /** Loads the next page of [component]'s items, if there is one and none is on its way. */
    fun requestNextPage(component: LunaComponent, requestType: PaginationRequest.RequestType) {
        val collection = component.collection ?: return
        if (!component.hasNextPage() || pendingPages.contains(collection.id)) return
        paginator.requestNextPage(component, requestType, componentsFlow.value) { _, filters, _ -> loadNextPage(component, filters) }
    }

    private fun loadNextPage(component: LunaComponent, filters: Map<String, String>) {
        val collection = component.collection ?: return
        pendingPages.add(collection.id)
        component.setState(ComponentState.Loading)
        disposables.add(
            sonicRepository.getCollectionWithFilters(collection.id, filters + pageLoadRequest?.parameters.orEmpty())
                .map { Collection.from(it)!! }
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { pendingPages.remove(collection.id) }
                .subscribe({
                    component.appendPage(it)
                    _pageLiveData.value = _pageLiveData.value
                }, { error ->
                    Timber.e(error)
                    component.setState(ComponentState.Error)
                    _errorEvents.value = ErrorEvent(error)
                }).also { component.pendingPageRequest = it }
        )
    }

    /** Loads [component]'s collection again with the filters of [filterRequest] (e.g. another season) and shows it. */
    fun loadFilteredCollection(component: LunaComponent, filterRequest: FilterRequest) {
        val collectionId = component.collection?.id ?: return
        val path = pageLoadRequest?.path() ?: return
        chosenFilters = filterRequest.parameters()
        disposables.add(
            pageFetcher.getPage(path, pageSize() + pageLoadRequest?.parameters.orEmpty() + chosenFilters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    page.collections.firstOrNull { it.id == collectionId }?.let { component.onCollectionLoaded(it) }
                    _pageLiveData.value = _pageLiveData.value
                }, { error -> Timber.e(error); _errorEvents.value = ErrorEvent(error) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}

/** The view model of a page with tabs, one of which is selected. */
open class SimplePageViewModel(pageFetcher: PageFetcher, templateEngine: TemplateEngine, sonicRepository: SonicRepository) :
    LunaViewModel(pageFetcher, templateEngine, sonicRepository) {

    private val _selectedTab = MutableLiveData(0)
    val selectedTab: LiveData<Int> get() = _selectedTab
    override val tabIndex: LiveData<Int> get() = selectedTab

    fun selectTabIndex(index: Int) {
        _selectedTab.value = index
    }
}

/** The view model of a tabbed page; [contentLayout] is the layout its tab content uses. */
class TabbedPageViewModel(pageFetcher: PageFetcher, templateEngine: TemplateEngine, sonicRepository: SonicRepository) :
    SimplePageViewModel(pageFetcher, templateEngine, sonicRepository) {

    /** The layout id (component id) tab content is shown with. */
    class ContentLayout {
        var layout: String? = null
            private set

        fun setLayout(layout: String) {
            this.layout = layout
        }
    }

    private val contentLayout = ContentLayout()

    fun contentLayout(): ContentLayout = contentLayout
}
