/*
 * Drives a TV search screen: it loads the landing and result page requests, turns submitted
 * queries into page requests, and reports search analytics. loadSearchTargetLink has to succeed
 * first, because it fills the two lateinit requests that searchPageRequests and onPageLoaded read,
 * and only then fires initialLoads. A submitted query goes into queryLiveData, which
 * searchPageRequests maps to the result request, or to the landing request when the query is
 * empty; onPageLoaded and trackSearchResults then react to the loaded page. Keyboard keys emit
 * events for the view, while a debounced subject feeds activeQuery, which trackSearchAbandoned
 * reads.
 */
package com.veltavo.tve.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.android.events.payloads.SearchPayload
import com.veltavo.common.LiveDataTransformer
import com.veltavo.luna.presentation.models.PageModelState
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.tve.deeplink.DeepLinkManager
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.domain.usecases.ScreenStateUseCase
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.eventmanager.screeneventtriggers.ScreenEventTriggers
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.search.model.SearchEvent
import com.veltavo.tve.presentation.state.KeyType
import com.veltavo.tve.presentation.state.DboardMetadata
import com.veltavo.tve.ui.components.mapper.DBoardModelMapperData
import com.veltavo.tve.ui.components.mapper.buildBoardModel
import com.veltavo.tve.utils.SearchResultMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SearchViewModel(
    private val searchTargetLinkUseCase: ScreenStateUseCase,
    private val eventManager: EventTracker,
    private val getConfigUseCase: GetConfigUseCase,
    private val searchPageEventTriggers: ScreenEventTriggers,
    private val tveAppAnalytics: EventManager,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Each trigger backs one of the read-only LiveData below and carries events from this view
     * model to the view.
     */
    private val searchResultsLoadedTrigger = MutableLiveEvent<Unit>()
    private val initialLoadTrigger = MutableLiveEvent<Unit>()
    private val navigateTrigger = MutableLiveEvent<Unit>()
    private val queryCharEvents = MutableLiveEvent<String>()
    private val voiceInputTrigger = MutableLiveEvent<Unit>()
    private val scanTrigger = MutableLiveEvent<Unit>()
    private val deleteTrigger = MutableLiveEvent<Unit>()
    private val clearTrigger = MutableLiveEvent<Unit>()
    private val queryLiveData = MutableLiveData<String>()
    var components: List<LunaComponent> = emptyList()
        private set
    /**
     * submitQuery sets this and the first onPageLoaded with components clears it, so
     * searchResultsLoaded fires once per submitted query.
     */
    private var hasPendingSearch = false

    /**
     * Only a successful loadSearchTargetLink fills these; Kotlin throws on reading a lateinit
     * before then, which is why onPageLoaded checks isInitialized.
     */
    private lateinit var pageLandingRequest: PageLoadRequest
    private lateinit var pageResultRequest: PageLoadRequest

    val searchResultsLoaded: LiveData<Unit> = searchResultsLoadedTrigger
    val navigateEvent: LiveData<Unit> = navigateTrigger
    val queryChar: LiveData<String> = queryCharEvents
    val clearEvent: LiveData<Unit> = clearTrigger
    val voiceEvent: LiveData<Unit> = voiceInputTrigger
    val deleteEvent: LiveData<Unit> = deleteTrigger
    val initialLoads: LiveData<Unit> = initialLoadTrigger
    val scanEvent: LiveData<Unit> = scanTrigger
    val searchPageRequest: PageLoadRequest
        get() = pageLandingRequest

    private val deeplinkUrlLiveData = MutableLiveData<String>()
    val deeplinkUrl: LiveData<String> = deeplinkUrlLiveData

    private val resultsVisibleEvent = MutableLiveData<Unit>()

    fun getEventEntryPoint(isDeeplink: Boolean): PageType {
        return if (isDeeplink) {
            PageType.DeepLink
        } else {
            PageType.Regular
        }
    }

    val resultsVisible: LiveData<Unit> = resultsVisibleEvent

    fun loadSearchTargetLink(isDeeplink: Boolean) {
        // Drop any earlier subscription before loading again
        disposables.clear()

        // The work runs on the io scheduler and results arrive on the main thread, so the requests
        // are assigned and initialLoads fires there. On error the failure is only logged, the
        // requests keep their earlier state and initialLoads does not fire.
        var disposable = searchTargetLinkUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    pageLandingRequest = PageLoadRequest(
                        pageId = it.landingPageId,
                        pageEntryPoint = getEventEntryPoint(isDeeplink),
                    )
                    pageResultRequest = PageLoadRequest(
                        pageId = it.resultPageId,
                        pageEntryPoint = getEventEntryPoint(isDeeplink),
                    )
                    initialLoadTrigger.call()
                },
                {
                    Timber.e(it)
                },
            )
        disposable.addTo(disposables)
    }

    fun onPageLoaded(pageLoadState: PageModelState.PageLoadState) {
        // LiveData setValue must run on the main thread; the deep link URL is republished on every
        // page load.
        deeplinkUrlLiveData.setValue(DeepLinkManager.deepLinkUrl)
        // A page with zero components counts as no results, and searchQuery then gets the current
        // query, or "" when none has been set.
        if (pageLoadState.componentCount > 0) {
            resultsVisibleEvent.postValue(Unit)
            if (hasPendingSearch) {
                searchResultsLoadedTrigger.call()
                hasPendingSearch = false
            }
        } else {
            val query = queryLiveData.value
            noResultsQuery.postValue(query ?: "")
        }

        // If Page Load Request are not initialized then no need to check equality
        if (this::pageLandingRequest.isInitialized) {
            // navigateEvent fires when the last mapped request equals the landing request, which
            // the mapping returns for an empty query.
            if (searchPageRequests.value == searchPageRequest) navigateTrigger.call()
        }
    }

    private val noResultsQuery = MutableLiveData<String>()
    val searchQuery: LiveData<String> = noResultsQuery
    /**
     * Item total of the last tracked search; trackSearchAbandoned reads it and resets it to 0.
     */
    var searchResultCount = 0
        private set

    /**
     * A non-empty query is written into the parameters of the shared result request, and that same
     * instance is returned; an empty query writes "" into the landing request instead. For example
     * "cat" yields pageResultRequest with contentFilter[query] set to cat, and a later "" yields
     * pageLandingRequest with an empty filter.
     */
    val searchPageRequests: LiveData<PageLoadRequest> = LiveDataTransformer.map(queryLiveData) {
        when {
            it!!.isNotEmpty() -> {
                pageResultRequest.parameters["contentFilter[query]"] = it
                pageResultRequest
            }

            else -> {
                pageLandingRequest.parameters["contentFilter[query]"] = ""
                pageLandingRequest
            }
        }
    }

    fun submitQuery(query: String) {
        val normalizedQuery = query.trim()
        // Runs before the new value is set, so the abandon check still sees the previous query and
        // its result count.
        trackSearchAbandoned(isFromSearchQuery = true)
        if (normalizedQuery.isEmpty() ||
            normalizedQuery.length > 0
        ) {
            queryLiveData.setValue(normalizedQuery)
            hasPendingSearch = true
        }
    }

    /**
     * Stores the components and, for a non-empty query with at least two components, sends a
     * search event and an analytics event. The total counts items across all components, and
     * pageCount is the second component's position index minus one, so index 3 gives 2.
     */
    fun trackSearchResults(lunaComponents: List<LunaComponent>) {
        this.components = lunaComponents
        val query = queryLiveData.value
        if (!query.isNullOrEmpty() && lunaComponents.size > 1) {
            val clarityNetworkComponent = lunaComponents[1]
            val mergedCollection = lunaComponents.flatMap { it.items }
            val query = queryLiveData.value
            query?.let {
                // Kept for trackSearchAbandoned, which reports it if the user moves on.
                searchResultCount = mergedCollection.size
                val trackedSearchPayload = SearchEvent(
                    query = query,
                    totalCount = mergedCollection.size,
                    pageCount = clarityNetworkComponent.position.index - 1,
                    searchResults = SearchResultMapper.mapToSearchResults(mergedCollection),
                )
                eventManager.sendSearch(trackedSearchPayload)
                tveAppAnalytics.trackEvent(EventFactory.createSearchEvent(query))
            }
        }
    }

    var searchAbandonTracked = false

    fun trackSearchAbandoned(isFromSearchQuery: Boolean = false) {
        // A submitted query reads queryLiveData, which still holds the previous query; otherwise the
        // debounced active query is used.
        val currentQueryValue = if (isFromSearchQuery) queryLiveData.value else activeQuery.value
        lastSearchQuery = currentQueryValue
        // Sends an abandon event only when the last search had results, the flag is clear and the
        // query is non-empty. For example "cat" with 12 results followed by submitting "dog"
        // reports "cat" with totalCount 12.
        if (searchResultCount > 0 && !searchAbandonTracked && !currentQueryValue.isNullOrEmpty()) {
            val searchErrorPayload = SearchEvent(
                query = currentQueryValue,
                totalCount = searchResultCount,
                pageCount = 1,
                actionType = SearchPayload.ActionType.SEARCH_ABANDONED,
            )
            eventManager.sendSearch(searchErrorPayload)
        }
        // After this reset a repeated call sends nothing until trackSearchResults records new
        // results.
        searchResultCount = 0
        searchAbandonTracked = false
    }

    private var lastSearchQuery: String? = null

    fun reportError(errorMessage: String) {
        searchPageEventTriggers.sendErrorEvent(errorMessage)
    }

    /**
     * false when the config has no search board or its enabled flag is null.
     */
    val isSearchBoardEnable: Boolean
        get() = getConfigUseCase.searchDboard?.enabled ?: false
    private val activeQueryLiveData = MutableLiveData<String>()
    val activeQuery: LiveData<String> = activeQueryLiveData
    val queryDebounceSubject = PublishSubject.create<String>()
    private val debounceDisposables = CompositeDisposable()

    /**
     * Must stay below queryDebounceSubject and debounceDisposables, because Kotlin runs property
     * initializers and init blocks in textual order; moved higher, it would subscribe to a subject
     * that is not yet set.
     */
    init {
        observeQueryDebounce()
    }

    fun observeQueryDebounce() {
        // Only a value followed by 200 ms without a newer one reaches activeQuery, so "c", "ca"
        // and "cat" emitted within 200 ms yield just "cat".
        queryDebounceSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activeQueryLiveData.setValue(it)
            }
            .addTo(debounceDisposables)
    }

    fun reportNamedError(errorName: String, errorMessage: String) {
        searchPageEventTriggers.sendNamedErrorEvent(errorName, errorMessage)
    }

    /**
     * Both composites are cleared so that neither the page-link load nor the debounce subscription
     * outlives the view model.
     */
    override fun onCleared() {
        disposables.clear()
        debounceDisposables.clear()
    }

    fun onCharClick(keyValue: String) {
        queryCharEvents.setValue(keyValue)
    }

    internal fun onActionClick(actionType: KeyType) {
        // As the keyboard shows them: Special clears, Blank deletes a character and Empty types a
        // space.
        if (actionType == KeyType.Special) {
            clearTrigger.call()
        } else if (actionType == KeyType.Blank) {
            deleteTrigger.call()
        } else if (actionType == KeyType.Empty) {
            onCharClick(" ")
        }
    }

    /**
     * Builds the on-screen keyboard from 36 character keys, a to z and 0 to 9, plus three action
     * keys, and wires each key back to onCharClick or onActionClick.
     */
    internal fun buildCharKeyboard(): DboardMetadata = buildBoardModel(
        DBoardModelMapperData(
            letters = "abcdefghijklmnopqrstuvwxyz1234567890",
            actions = listOf(
                KeyType.Empty,
                KeyType.Special,
                KeyType.Blank,
            ),
            onCharClick = ::onCharClick,
            onActionClick = ::onActionClick,
        ),
    )

    companion object
}
