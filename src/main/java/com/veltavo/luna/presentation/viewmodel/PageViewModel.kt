/*
 * Drives a page screen by publishing page requests, pages and loading, view and error states as
 * LiveData and LiveEvent streams for a view to observe. requestPage is the main entry point: it
 * records the current source, then either publishes a preloaded page, replays the current page on
 * resume, or emits a refresh request through loadPage. reloadPage instead runs the current request
 * through a PageRequestLoader built with requestTransformer, renderPage and the shared
 * disposables. A login-state subscription started in init raises a flag that the next non-resumed,
 * non-preloaded request reads and clears, and onCleared disposes that subscription and the
 * CompositeDisposable.
 */
package com.veltavo.luna.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.luna.analytics.PageViewPayload
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.features.LoginFeature
import com.veltavo.luna.features.analytics.UserAnalytics
import com.veltavo.luna.mappers.LunaErrorMapper
import com.veltavo.luna.mappers.MappedLunaError
import com.veltavo.luna.presentation.interfaces.AutoRotationHelper
import com.veltavo.luna.presentation.models.PageErrorState
import com.veltavo.luna.presentation.models.PageModelState
import com.veltavo.luna.presentation.models.events.LunaPageEvent
import com.veltavo.luna.presentation.viewmodel.pageloaders.PageLoadTransformers
import com.veltavo.luna.presentation.viewmodel.pageloaders.PageRequestLoader
import com.veltavo.luna.presentation.viewmodel.pageloaders.subscribe
import com.veltavo.luna.templateengine.PageAbstractFactory
import com.veltavo.luna.templateengine.PageComponent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import com.veltavo.luna.templateengine.TemplateEvent
import com.veltavo.luna.templateengine.ViewState
import com.veltavo.luna.utils.LunaOrientationListener
import com.veltavo.luna.utils.MutableLiveEvent
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PageViewModel(
    private val pageFactory: PageAbstractFactory,
    private val errorMapper: LunaErrorMapper,
    private val autoRotationHelper: AutoRotationHelper,
    private val userAnalytics: UserAnalytics,
    private val authFeature: LoginFeature
) : ViewModel() {

    private val _pageLoadRequests = MutableLiveEvent<PageLoadRequest>()
    /**
     * Set true once a page has loaded and false on error, and has no initial value;
     * resolveViewState treats null as false.
     */
    private val _loading = MutableLiveData<Boolean>()
    private val _refreshSignals = MutableLiveEvent<Unit>()
    /**
     * Nullable because handlePageEvent stores null when an error event carries no throwable.
     */
    private val _errorStates = MutableLiveData<PageErrorState?>(PageErrorState.None)
    private val _viewStates = MutableLiveData<ViewState>()
    private val _orientationEvents = MutableLiveEvent<LunaOrientationListener.Orientation>()
    private val _reloadEvents = MutableLiveEvent<Unit>()
    private val _resumedPages = MutableLiveEvent<Page>()
    private val _pageUpdates = MutableLiveEvent<Page>()
    private val _pageRefreshRequests = MutableLiveEvent<Pair<PageLoadRequest, Boolean>>()
    private val _focusRequests = MutableLiveEvent<Unit>()

    /**
     * Assigned from getLoginState before the subscription starts, so the first emitted state has a
     * baseline to compare against.
     */
    private var currentState: AuthState
    /**
     * Raised by the login subscription and read, then cleared, by requestPage.
     */
    private var stateChanged = false
    private var stateSubscription: Disposable? = null
    private val disposables = CompositeDisposable()

    private var _currentSource: PageSource? = null
    /**
     * Set by each requestPage call; a Loaded event raises the refresh signal only while this is
     * true.
     */
    private var autoFocusContent = true

    val currentSource: PageSource? get() = _currentSource
    val pageRefreshRequests: LiveData<Pair<PageLoadRequest, Boolean>> get() = _pageRefreshRequests
    val pageUpdates: LiveData<Page> get() = _pageUpdates
    val resumedPages: LiveData<Page> get() = _resumedPages
    val focusRequests: LiveData<Unit> get() = _focusRequests
    val loading: LiveData<Boolean> get() = _loading
    val errors: LiveData<PageErrorState?> get() = _errorStates
    val refreshEvents: LiveData<Unit> get() = _refreshSignals
    val viewStates: LiveData<ViewState> get() = _viewStates
    val pageRequests: LiveData<PageLoadRequest> get() = _pageLoadRequests

    private val _pageStates = MutableLiveData<PageModelState>()
    val pageStates: LiveData<PageModelState> get() = _pageStates

    init {
        currentState = authFeature.getLoginState()
        // Remember a login state change so the next page request can force a refresh
        stateSubscription = authFeature.observeLoginState().subscribe { authState ->
            if (authState != currentState) {
                stateChanged = authState != currentState
                currentState = authState
            }
        }
    }

    fun getPageComponent(pageComponentId: String): PageComponent {
        return pageFactory.create(pageComponentId)
    }

    /**
     * The default request is read from the current source at call time, so a bare call re-requests
     * the same page; a null request changes nothing. This only emits the request and flag for
     * observers and does not load anything itself.
     */
    fun loadPage(pageLoadRequest: PageLoadRequest? = currentSource?.pageLoadRequest(), forceWholePageRefresh: Boolean = false) {
        pageLoadRequest?.let {
            _currentSource = it.toPageSource()
            _pageRefreshRequests.value = it to forceWholePageRefresh
        }
    }

    fun reloadPage() {
        currentSource?.let {
            // A new loader is built on each call.
            val pageRequestLoader = PageRequestLoader(PageLoadTransformers(::requestTransformer, ::renderPage, disposables))
            pageRequestLoader.load(it.pageLoadRequest()).subscribe()
        }
    }

    fun requestPage(
        pageLoadRequest: PageLoadRequest,
        autoFocusContent: Boolean,
        preLoadedPage: Page?,
        resume: Boolean,
        refreshPage: Boolean
    ) {
        this.autoFocusContent = autoFocusContent
        _currentSource = pageLoadRequest.toPageSource()
        // The first match wins: a preloaded page is published directly, otherwise a resume with an
        // existing page replays that page, and only then is a load requested.
        if (preLoadedPage != null) {
            _pageUpdates.value = preLoadedPage
        } else {
            val currentPage = _pageUpdates.value
            if (resume && currentPage != null) {
                _resumedPages.value = currentPage
            } else {
                // A login state change only forces a refresh for requests that ask for it
                stateChanged = stateChanged && pageLoadRequest.requiresRefresh()
                // Example: with stateChanged true, requiresRefresh false and refreshPage false,
                // stateChanged becomes false and the request is emitted with false.
                loadPage(pageLoadRequest, refreshPage || stateChanged)
                // Cleared so that one login change forces at most one refresh.
                stateChanged = false
            }
        }
        // Tracked on every path, including resumes and preloaded pages.
        userAnalytics.trackPageView(PageViewPayload(), pageLoadRequest)
    }

    fun handleTemplateEvent(event: TemplateEvent?) {
        when (event) {
            is TemplateEvent.Loading -> {
                _pageStates.value = PageModelState.Loading
                _errorStates.value = PageErrorState.None
                _viewStates.value = event.viewState
            }

            is TemplateEvent.Loaded -> {
                _pageStates.value = PageModelState.Loaded(event.content, event.metadata)
                _errorStates.value = PageErrorState.None
                _viewStates.value = ViewState.Idle
                // Marks that content exists, so the next subscribe-time loading state becomes
                // Refresh instead of Initial.
                _loading.value = true
                // The signal is raised only when no refresh signal value is currently held.
                if (autoFocusContent && _refreshSignals.value == null) {
                    _refreshSignals.value = Unit
                }
            }

            is TemplateEvent.Error -> handleError(event.throwable)

            is TemplateEvent.PageRequested -> _pageLoadRequests.value = event.pageLoadRequest
            else -> Unit
        }
    }

    fun handlePageEvent(lunaPageEvent: LunaPageEvent) {
        when (lunaPageEvent) {
            is LunaPageEvent.Error -> _errorStates.value = lunaPageEvent.throwable?.let { PageErrorState.PageEventError(it) }
            else -> Unit
        }
    }

    override fun onCleared() {
        super.onCleared()
        stateSubscription?.dispose()
        stateSubscription = null
        disposables.dispose()
    }

    /**
     * Used by reloadPage through requestTransformer: the upstream work runs on the io scheduler,
     * results arrive on the main thread, the screen is reset to a loading state on subscribe, and
     * errors go to handleError.
     */
    inner class SubscribeTransformer<UP> : SingleTransformer<UP, UP> {
        override fun apply(upstream: Single<UP>): SingleSource<UP> =
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _pageStates.value = PageModelState.Loading
                    _errorStates.value = PageErrorState.None
                    _viewStates.value = resolveViewState()
                }
                .doOnError(::handleError)
    }

    /**
     * Errors the mapper recognises become MappedError, and anything else becomes GenericError with
     * the raw throwable. Either way the page is marked Failed, the view goes Idle and loading is
     * cleared, so the next load starts as Initial.
     */
    private fun handleError(throwable: Throwable) {
        val mappedError = errorMapper.map(throwable)
        _errorStates.value = if (mappedError is MappedLunaError) {
            PageErrorState.MappedError(mappedError)
        } else {
            PageErrorState.GenericError(throwable)
        }
        _pageStates.value = PageModelState.Failed
        _viewStates.value = ViewState.Idle
        _loading.value = false
    }

    private fun renderPage(page: Page) {
        _pageUpdates.value = page
    }

    /**
     * Example: after a Loaded event set loading to true, this returns Refresh; before any load
     * (null) or after an error (false), it returns Initial.
     */
    private fun resolveViewState() = when (_loading.value ?: false) {
        true -> ViewState.Loading.Refresh
        else -> ViewState.Loading.Initial
    }

    private fun <UP> requestTransformer(): SingleTransformer<UP, UP> =
        SubscribeTransformer()

    /**
     * Only ALIAS page types become an Alias source, and every other type becomes Default.
     */
    private fun PageLoadRequest.toPageSource(): PageSource =
        when (pageType()) {
            PageType.ALIAS -> PageSource.Alias(this)
            else -> PageSource.Default(this)
        }
}
