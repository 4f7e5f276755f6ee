package com.veltavo.tve.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.ViewIds
import com.veltavo.luna.presentation.models.PageModelState
import com.veltavo.luna.presentation.pagerenderer.LunaPageFragment
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.SearchBinding
import com.veltavo.tve.presentation.SearchKeyboardAdapter
import com.veltavo.tve.presentation.viewmodels.SearchViewModel
import com.veltavo.tve.presentation.views.model.ProgressBarState
import com.veltavo.tve.ui.components.models.SearchBarModel
import com.veltavo.tve.ui.components.views.atom.AtomEditText

/**
 * The Search tab: the search bar, the on-screen keyboard (letters, digits, space, clear, delete)
 * and, below them, the search page of the service loaded with the query (its landing page while
 * the query is empty). A query with no results shows its message instead.
 */
class SearchFragment : TrackedFragment() {

    private val viewModel: SearchViewModel by lazy(SearchViewModelProvider(this, null, { this }, null))
    private var binding: SearchBinding? = null
    private var resultsFragment: LunaPageFragment? = null

    private val searchText: AtomEditText?
        get() = binding?.searchBar?.findViewById(R.id.editTextAtom)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loadTimer.setContentLoadStartTimestamp()
        return inflater.inflate(R.layout.search, container, false).apply {
            tag = getString(R.string.searchRootView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val search = SearchBinding.bind(view).also { binding = it }
        search.searchBar.bindData(
            SearchBarModel(
                hint = getString(R.string.search_hint),
                onTextChange = { viewModel.queryDebounceSubject.onNext(it.toString()) },
                onTextSubmit = { viewModel.submitQuery(searchText?.text?.toString().orEmpty()) },
                dPadClickListener = DPadClickHandler(this),
            ),
        )
        val board = viewModel.buildCharKeyboard()
        search.boardGrid.layoutManager = GridLayoutManager(view.context, board.numOfColumns).apply {
            spanSizeLookup = DboardSpanSizeLookup(board)
        }
        search.boardGrid.adapter = SearchKeyboardAdapter(board.keys)
        observeViewModel()
        viewModel.loadSearchTargetLink(isDeeplink = false)
    }

    private fun observeViewModel() {
        val owner = viewLifecycleOwner
        viewModel.queryChar.observe(owner) { char -> searchText?.append(char) }
        viewModel.deleteEvent.observe(owner) {
            searchText?.text?.let { text -> if (text.isNotEmpty()) text.delete(text.length - 1, text.length) }
        }
        viewModel.clearEvent.observe(owner) { searchText?.setText("") }
        viewModel.activeQuery.observe(owner) { query -> viewModel.submitQuery(query) }
        viewModel.initialLoads.observe(owner) { showResultsPage() }
        viewModel.searchPageRequests.observe(owner) { request ->
            resultsFragment?.takeIf { it.view != null }?.requestPageLoad(request, true)
        }
        viewModel.resultsVisible.observe(owner) { showNoResults(null) }
        viewModel.searchQuery.observe(owner) { query -> showNoResults(query) }
        viewModel.searchResultsLoaded.observe(owner) { onResultsLoaded() }
    }

    /** Shows the search page below the keyboard, and follows its loads. */
    private fun showResultsPage() {
        val page = LunaPageFragment.newInstance(viewModel.searchPageRequest).also { resultsFragment = it }
        childFragmentManager.beginTransaction().replace(R.id.searchResults, page).commitNow()
        page.stateLiveData.observe(page.viewLifecycleOwner) { state ->
            if (state is PageModelState.PageLoadState) viewModel.onPageLoaded(state)
        }
        page.pageList.observe(page.viewLifecycleOwner) { components -> viewModel.trackSearchResults(components) }
    }

    private fun showNoResults(query: String?) {
        val search = binding ?: return
        search.searchErrorText.isVisible = query != null
        search.searchErrorText.text = query?.let { getString(R.string.search_no_results, it) }
        view?.findViewById<View>(R.id.searchResults)?.isVisible = query == null
    }

    private fun resultsList(): RecyclerView? = resultsFragment?.view?.findViewById(ViewIds.PAGE_RECYCLER_VIEW)

    private fun onResultsLoaded() {
        val list = resultsList() ?: return
        list.viewTreeObserver.addOnGlobalLayoutListener(RowPaddingListener(list, this))
        list.addOnLayoutChangeListener(ItemCountLayoutListener(list.adapter?.itemCount ?: 0, list, this))
    }

    /** Down from the search bar goes to the keyboard; left from the start goes to the side navigation. */
    fun handleDPadClick(state: ProgressBarState) {
        when (state) {
            ProgressBarState.Idle -> focusKeyboard()
            ProgressBarState.Active -> focusSideNav()
        }
    }

    /** The number of results found, told to accessibility services. */
    fun updateResultCount(count: Int) {
        view?.findViewById<View>(R.id.searchResults)?.contentDescription = getString(R.string.search_result_count, count)
    }

    /** Focuses a row of the results, unless the keyboard is in use. */
    fun focusView(view: View?) {
        if (binding?.boardGrid?.hasFocus() != true && searchText?.hasFocus() != true) view?.requestFocus()
    }

    /** Back from the results goes to the keyboard, back from the keyboard to the side navigation. */
    fun handleBackPress() {
        val list = resultsList()
        if (list?.hasFocus() == true) {
            list.scrollToPosition(0)
            focusKeyboard()
        } else {
            focusSideNav()
        }
    }

    /** Choosing the Search tab focuses the keyboard's first key, once the keyboard is laid out. */
    fun onSearchNavItemSelected() {
        binding?.boardGrid?.let { grid -> grid.doOnLayout { focusKeyboard() } }
    }

    /**
     * Focuses the keyboard's first key. The grid's own requestFocus would keep the focus on the grid
     * itself: its leanback focus logic doesn't run with the GridLayoutManager set here.
     */
    private fun focusKeyboard() {
        binding?.boardGrid?.let { grid -> grid.getChildAt(0)?.requestFocus() ?: grid.requestFocus() }
    }

    private fun focusSideNav() {
        activity?.window?.decorView?.findViewWithTag<View>(getString(R.string.main_nav_menu))?.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        viewModel.trackSearchAbandoned()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        resultsFragment = null
    }
}
