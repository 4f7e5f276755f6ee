/*
 * Hosts a page inside a fragment: it reads a load request from its arguments, asks the
 * PageViewModel for the page, and turns each page the view model delivers into a PageView built
 * into pageContainer. Once a PageView exists, its template events go back to the view model, its
 * component list flows into pageList, and its refresh and error signals become state changes or
 * page events. pageLoadRequest must be set, by onViewCreated or requestPageLoad, before loadPage
 * or updateToolbar runs. onPause, onResume and the saved bundle carry the list's layout state and
 * scroll position across pauses and view recreation.
 */
package com.veltavo.luna.presentation.pagerenderer

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.common.isNotNull
import com.veltavo.luna.LunaActivity
import com.veltavo.luna.ViewIds
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.presentation.LunaBaseBackstackHolderFragment
import com.veltavo.luna.presentation.LunaBaseFragment
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.presentation.PageRouter
import com.veltavo.luna.presentation.interfaces.PageAwareActivity
import com.veltavo.luna.presentation.models.PageArgs
import com.veltavo.luna.presentation.models.PageModelState
import com.veltavo.luna.presentation.models.events.ErrorEvent
import com.veltavo.luna.presentation.viewmodel.PageViewModel
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageView
import com.veltavo.luna.templateengine.TemplateEvent
import com.veltavo.luna.utils.showToast
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * NOTE: this base class is used to host a page.
 * */
abstract class LunaPageLoaderBaseFragment : LunaBaseFragment(),
    PageFragmentHost {

    /**
     * The fragment itself owns the view models for the page, so they outlive any one view of it.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this

    /**
     * Observers tied to this stop when the view is destroyed, not the fragment; reading it while
     * the fragment has no view throws, as viewLifecycleOwner does.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    /**
     * Used to find the parent ([LunaBaseBackstackHolderFragment]) that contains the Backstack. This is used to know whether or not
     * the Backstack holder is shown or hidden.
     * */
    private fun findBackstackHolder(fragment: Fragment?): Fragment? = when {
        // Walks up the parentFragment chain one level per call and returns null when no ancestor
        // is a backstack holder.
        fragment is LunaBaseBackstackHolderFragment -> fragment
        fragment?.parentFragment != null -> findBackstackHolder(fragment.parentFragment)
        else -> null
    }

    /**
     * True when no holder is found or the holder is not hidden; for example, no holder gives null,
     * and null != true is true.
     */
    private fun isParentShown(): Boolean = findBackstackHolder(parentFragment)?.isHidden != true

    /**
     * Lazy because arguments can only be read once attached; requireArguments throws if none were
     * set.
     */
    private val pageArgs by lazy {
        PageArgs.fromBundle(requireArguments())
    }

    /**
     * Written only by PageListCollector through the companion accessor; outside code sees it
     * read-only through pageList.
     */
    private val pageListLiveData = MutableLiveData<List<LunaComponent>>()

    val pageList: LiveData<List<LunaComponent>>
        get() = pageListLiveData

    /**
     * Taken from the scroll helper in onPause, or 0 without one, and reapplied in onResume and
     * onPageLoaded.
     */
    var scrollPosition = 0
    /**
     * Layout manager state saved in onPause, written to and read back from the bundle, and applied
     * when a page is loaded.
     */
    private var recyclerState: Parcelable? = null
    /**
     * lateinit, so reading it before onViewCreated or requestPageLoad throws.
     */
    private lateinit var pageLoadRequest: PageLoadRequest
    private var pageView: PageView? = null
    /**
     * Rx subscription to the current PageView's template events; replaced whenever a new PageView
     * is observed.
     */
    private var subscription: Disposable? = null
    private var templateListJob: Job? = null

    /**
     * True after a restore; passed once to the next requestPage and then cleared.
     */
    private var forceRefresh: Boolean = false

    abstract val pageContainer: ViewGroup?

    protected val viewModel: PageViewModel by viewModel()

    /**
     * A mediator, so the fragment can push Refresh itself alongside the view model's states; lazy
     * because it reads viewModel.
     */
    private val stateEventsLiveData: MediatorLiveData<PageModelState> by lazy {
        MediatorLiveData<PageModelState>().apply {
            addSource(
                viewModel.pageStates,
                Observer { value: PageModelState -> setValue(value) })
        }
    }

    val stateLiveData: LiveData<PageModelState>
        get() = stateEventsLiveData

    /**
     * Missing page info gives an empty name and url; if the view model has no component for the
     * name, the view is set to null, which disposes the old subscription.
     */
    private fun createPageView(page: Page): PageView? {
        val name = page.info()?.name().orEmpty()
        val url = page.info()?.url().orEmpty()

        setPageView(
            viewModel.getPageComponent(name)
                ?.createView(pageContainer, this, url)
        )

        return pageView
    }

    private fun observePageView(lunaPageView: PageView) {
        // Disposes the previous subscription first so an old PageView's events stop reaching the
        // view model.
        subscription?.dispose()

        subscription = lunaPageView.templateEvents().subscribe(
            { event -> viewModel.handleTemplateEvent(event) },
            { error -> onPageLoadError(error) }
        )

        // The old collection is cancelled; the new one runs in the view's lifecycle scope and ends
        // with the view.
        templateListJob?.cancel()
        templateListJob = viewLifecycleOwner.lifecycleScope.launch {
            lunaPageView.templateList()
                .collect(PageListCollector(fragment = this@LunaPageLoaderBaseFragment))
        }

        lunaPageView.refreshSignals()
            .observe(viewLifecycleOwner) { _ -> onRefreshRequested() }

        lunaPageView.errorEvents().observe(viewLifecycleOwner) { error ->
            onErrorEvent(
                error
            )
        }

        updateToolbar()
    }

    /**
     * Only the Rx subscription is dropped here; the list collection ends with the view's lifecycle
     * scope.
     */
    private fun disposeSubscription() {
        subscription?.dispose();
    }

    /**
     * Refresh goes straight into the mediator, not through the view model.
     */
    private fun onRefreshRequested() {
        stateEventsLiveData.setValue(PageModelState.Refresh)
    }

    private fun onErrorEvent(event: ErrorEvent) {
        viewModel.handlePageEvent(event)
    }


    /**
     * Trigger page load request through [viewModel]
     */
    open fun loadPage(refreshPage: Boolean = false) {
        val name = pageLoadRequest.pageName()

        // A blank name aborts the load with a toast and a logged exception.
        if (name.isBlank()) {
            val message = "LunaPageFragment was started without a page name or url"
            showToast(requireContext(), message, true)
            Timber.e(IllegalArgumentException(message))
            return
        }

        // Refreshes skip auto-focus; resume is requested when the arguments say this is not a new
        // request.
        viewModel.requestPage(
            pageLoadRequest = pageLoadRequest,
            autoFocusContent = !refreshPage,
            preLoadedPage = pageArgs.page(),
            resume = !pageArgs.isNewRequest(),
            refreshPage = forceRefresh,
        )

        updateToolbar()
        // Cleared so only the first load after a restore forces a refresh.
        forceRefresh = false
    }

    /**
     * Builds a fresh request that names the current page as parent and copies every other field
     * from the event.
     */
    private fun navigateToPage(pageLoadEvent: PageLoadRequest) {
        val context = requireContext()
        val parent = pageLoadRequest.pageName()
        val name = pageLoadEvent.pageName()
        val type = pageLoadEvent.pageType()
        val dataModel = pageLoadEvent.pageType2()
        val extras = pageLoadEvent.extras()
        val url = pageLoadEvent.pageUrl()

        PageRouter.navigate(
            context,
            PageLoadRequest(
                pageParentName = parent,
                pageName = name,
                pageType = type,
                pageType2 = dataModel,
                extras = extras,
                pageUrl = url
            )
        )
    }

    /**
     * Replaces the stored request, so later loads and toolbar updates use it.
     */
    fun requestPageLoad(pageLoadRequest: PageLoadRequest, forceWholePageRefresh: Boolean) {
        this.pageLoadRequest = pageLoadRequest
        viewModel.loadPage(pageLoadRequest, forceWholePageRefresh)
    }

    /**
     * Does nothing while the view model has no current source; otherwise rebuilds the PageView and
     * binds the page to it.
     */
    fun updatePage(page: Page) {
        viewModel.currentSource?.let { source ->
            createPageView(page)?.bindPage(source.pageLoadRequest(), page)
        }
    }

    private fun onPageLoadError(throwable: Throwable) {
        viewModel.handleTemplateEvent(TemplateEvent.Error(throwable))
    }

    open fun onPageReady() {}

    /**
     * null disposes the subscription; any other value starts observing it.
     */
    private fun setPageView(value: PageView?) {
        this.pageView = value

        when (value) {
            null -> {
                disposeSubscription()
            }

            else -> {
                observePageView(value)
            }
        }
    }

    /**
     * Called from onViewCreated, so every observer is bound to the current view.
     */
    private fun observeViewModel() {

        with(viewModel) {
            pageRequests.observe(viewLifecycleOwner) { pageLoadEvent -> onPageLoadEvent(pageLoadEvent) }

            resumedPages.observe(viewLifecycleOwner) { page -> onPageLoaded(page) }

            pageUpdates.observe(viewLifecycleOwner) { page ->
                updatePage(page)
            }

            pageRefreshRequests.observe(viewLifecycleOwner) { value -> onPageStateChanged(value) }

            focusRequests.observe(viewLifecycleOwner) { _ -> onScrollReset() }
        }
    }

    private fun onScrollReset() {
        pageView?.resetScroll()
    }

    /**
     * With no PageView yet, the view model is asked to reload instead of binding.
     */
    private fun onPageStateChanged(pair: Pair<PageLoadRequest, Boolean>) {
        val (request, silent) = pair
        pageView?.bindPage(request, silent = silent)
            ?: viewModel.reloadPage()
    }

    private fun onPageLoadEvent(pageLoadEvent: PageLoadRequest) {
        // Order matters: a PageRouter activity always navigates, silent requests navigate under
        // any activity, and otherwise only a LunaMainActivityBase handles the event.
        when {
            activity is PageRouter -> {
                navigateToPage(pageLoadEvent)
            }

            pageLoadEvent.isSilent() -> navigateToPage(pageLoadEvent)

            activity is LunaMainActivityBase -> {
                (activity as LunaMainActivityBase).handlePageLoadEvent(pageLoadEvent)
            }
        }
    }

    private fun onPageLoaded(page: Page) {
        // Restores the layout state saved in onPause or the bundle, then the scroll position.
        createPageView(page)?.recyclerView()?.layoutManager?.onRestoreInstanceState(recyclerState)
        pageView?.scrollHelper()?.setPosition(scrollPosition)
    }

    private fun updateToolbar() {
        (activity as? LunaActivity)?.toolbar?.apply {
            val type = pageLoadRequest.pageType()
            val name = pageLoadRequest.pageName()

            setupToolbar(
                type,
                name,
                this@LunaPageLoaderBaseFragment.view?.findViewById<RecyclerView>(ViewIds.PAGE_RECYCLER_VIEW)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved before the helper detaches, so it reflects the list as the user left it.
        recyclerState = pageView?.recyclerView()?.layoutManager?.onSaveInstanceState()
        pageView?.scrollHelper()?.detach(pageView?.recyclerView())

        scrollPosition = pageView?.scrollHelper()?.position() ?: 0
    }

    override fun onResume() {
        super.onResume()

        // Returning from let only skips the scroll restore; the load below still runs.
        pageView?.let { pageView ->
            val scrollHelper = pageView.scrollHelper() ?: return@let

            scrollHelper.setPosition(scrollPosition)
            scrollHelper.attach(pageView.recyclerView())
        }

        // Loading waits while the enclosing backstack holder is hidden.
        if (isParentShown()) {
            loadPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? LunaActivity)?.toolbar?.clearToolbar()
        // Drops the subscription to the destroyed view's PageView.
        setPageView(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("PAGE_RECYCLER_STATE", recyclerState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? PageAwareActivity)?.onPageViewCreated(pageArgs.pageInfo())

        if (savedInstanceState != null) {
            recyclerState = savedInstanceState.getParcelable("PAGE_RECYCLER_STATE")
        }

        // True when restoring from a bundle or when this instance kept a recycler state from an
        // earlier pause while its view was recreated.
        forceRefresh = savedInstanceState.isNotNull() || recyclerState.isNotNull()
        pageLoadRequest = pageArgs.pageLoadRequest()
        observeViewModel()
    }

    companion object {
        /**
         * Lets PageListCollector write the private list.
         */
        fun getPageListFromFragment(fragment: LunaPageLoaderBaseFragment) =
            fragment.pageListLiveData
    }
}
