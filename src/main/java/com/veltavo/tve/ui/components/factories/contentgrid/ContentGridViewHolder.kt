/*
 * Binds a content rail or grid component to a Leanback VerticalGridView as a single ListRow. That
 * row holds either the component's cards or a fallback no-items row. bind() builds Card models
 * from the renderer's items, reusing or recreating the card presenter and adapter, then sizes the
 * grid and sets its focus behaviour. It also wires long-click, pagination and list-state saving,
 * and drives the shimmer loader. The renderer given to the last bind() is kept in currentRenderer,
 * and the row callbacks read and write its position through it. Component state events arriving
 * through componentStateChangedLiveData show or hide the shimmer on their own, apart from bind().
 */
package com.veltavo.tve.ui.components.factories.contentgrid

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnDetach
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.VerticalGridView
import com.veltavo.luna.ComponentState
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.presentation.models.PageScrollEvent
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.luna.templateengine.pagination.PaginationRequest
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.scitve.R
import com.veltavo.tve.data.ShowsToastPrefs
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.domain.usecases.GetToolTipEnabledUseCase
import com.veltavo.tve.extensions.getChannelRails
import com.veltavo.tve.extensions.isLiveRailComponent
import com.veltavo.tve.extensions.isMyListHomeRail
import com.veltavo.tve.presentation.HeaderPresenter
import com.veltavo.tve.presentation.RailGridPresenter
import com.veltavo.tve.presentation.fragments.utils.FragmentUtils
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import com.veltavo.tve.television.presentation.viewmodels.ErrorViewModel
import com.veltavo.tve.ui.components.mapper.FallbackItemMapper
import com.veltavo.luna.data.models.tabbedLinks
import com.veltavo.tve.ui.components.mappers.exploreMoreTileMapper
import com.veltavo.tve.ui.components.models.Card
import com.veltavo.tve.ui.components.presenters.EntitlementPresenter
import com.veltavo.tve.ui.components.utils.DateFormatUtils
import com.veltavo.tve.ui.components.views.CustomToast
import com.veltavo.tve.ui.components.views.RailLoadingShimmerTV
import com.veltavo.tve.ui.components.views.StableIdObjectAdapter
import com.veltavo.tve.ui.components.views.ToastManager
import com.veltavo.tve.ui.components.views.component.ComponentCardPresenter
import com.veltavo.tve.ui.components.views.headerAwareRowDiffCallback
import com.veltavo.tve.ui.components.views.rowDiffCallback
import com.veltavo.tve.ui.components.views.tabbed.links.TabbedLinksView
import com.veltavo.tve.utils.isGoogleTV
import org.koin.core.KoinComponent
import org.koin.core.inject

class ContentGridViewHolder(
    view: View,
    private val arguments: LunaComponent.ComponentArguments,
    private val gridParams: ContentGridParams,
    private val componentStateChangedLiveData: MutableLiveEvent<ComponentState>,
    private val myListViewModel: Lazy<ErrorViewModel>?
) : RenderedComponent(view),
    KoinComponent {

    /**
     * Item height passed to the most recent setAdapterWithHeader call; updateFocusState reapplies
     * it when no no-items row is showing.
     */
    private var lastItemHeight = 0
    /**
     * True from setupNoItemsRow until the next non-empty updateRow; while true, focus is handled
     * as for a zero-height row.
     */
    private var isNoItemsRowShown = false
    /**
     * Keeps the accessibility observer from being registered more than once when setupNoItemsRow
     * runs again on later binds.
     */
    private var isAccessibilityObserved = false

    /** Keeps the row's selected position in its renderer. */
    private val rowCallbacks = object : ComponentRenderer.ComponentCallbacks {
        // Falls back to 0 before the first bind, while currentRenderer is still null.
        override fun getCurrentPosition(): Int = currentRenderer?.position ?: 0
        override fun onItemSelected(position: Int) {
            currentRenderer?.position = position
        }
    }
    private val favoritesStoreLazy: Lazy<ShowsToastPrefs> = inject()
    private val gridView: VerticalGridView = itemView.findViewById(R.id.rowRecycler)!!
    private val shimmerView: RailLoadingShimmerTV = itemView.findViewById(R.id.shimmer)!!
    private var contentView: StableIdObjectAdapter? = null
    private var componentView: ComponentCardPresenter? = null
    private val presenterLazy: Lazy<EntitlementPresenter> = inject()
    private val viewModelLazy: Lazy<AccessibilityViewModel> = inject()
    private var currentRenderer: ComponentRenderer? = null
    private val myListUseCaseLazy: Lazy<GetConfigUseCase> = inject()
    private val profileRepositoryLazy: Lazy<LunaContentRepository> = inject()
    private val pageUseCaseLazy: Lazy<GetToolTipEnabledUseCase> = inject()
    /**
     * The fourth argument is true whenever numColumns is 0 or greater; the row is fixed to one row
     * with wrap-content height and no shadow.
     */
    private val rowPresenter: RailGridPresenter =
        RailGridPresenter(
            0,
            false,
            gridParams.gridLayoutParams.railWindowAlignmentOffset,
            gridParams.gridLayoutParams.numColumns > -1,
            rowCallbacks
        ).apply {
            rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            setNumRows(1)
            shadowEnabled = false
            headerPresenter = HeaderPresenter()
        }
    private val rowAdapter: ArrayObjectAdapter = ArrayObjectAdapter(rowPresenter)
    /**
     * Bridges the one-row adapter to gridView, so the whole component is one ListRow inside the
     * vertical grid.
     */
    private val rowObjectAdapter: ItemBridgeAdapter = ItemBridgeAdapter(rowAdapter)

    /**
     * Both checks use full equality, so a card whose content changed counts as a different item
     * rather than an in-place update.
     */
    private val itemDiffCallback = object : DiffCallback<Card>() {
        override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean = oldItem == newItem
    }

    init {
        // The adapter is attached before state observation starts, so state events never reach a
        // grid without an adapter.
        gridView.adapter = rowObjectAdapter
        observeState()
    }

    data class ContentGridParams(
        val gridLayoutParams: ContentGridLayoutParameters,
        val title: String,
        val pageAlias: String?
    )

    private fun getMyListUseCase(): GetConfigUseCase = myListUseCaseLazy.value

    private fun getPageUseCase(): GetToolTipEnabledUseCase = pageUseCaseLazy.value

    /**
     * A zero-height grid gets no bottom margin; otherwise the grid_16 dimension is used, or 0 if
     * resources are unavailable.
     */
    private fun getBottomMarginPx(totalHeight: Int): Int {
        return if (totalHeight == 0) {
            0
        } else {
            arguments.context.resources?.getDimensionPixelSize(R.dimen.grid_16) ?: 0
        }
    }

    private fun getHeaderTitle(componentRenderer: ComponentRenderer): String {
        // Favorite-list pages show an empty header instead of the renderer's title.
        return if (gridParams.pageAlias in FAVORITE_LIST_IDS) {
            ""
        } else {
            componentRenderer.title
        }
    }

    private fun getFavoritesStore(): ShowsToastPrefs = favoritesStoreLazy.value

    private fun hideLoadingShimmer() {
        shimmerView.visibility = View.GONE
    }

    private fun ComponentRenderer.requestPagination(paginationRequestType: PaginationRequest.RequestType) {
        // Does nothing on the last page, so scroll events past the end send no requests.
        if (pagination.hasNext) {
            arguments.paginationRequester.requestPage(component, paginationRequestType)
        }
    }

    private fun ComponentRenderer.observePagination() {
        // Clears every scroll observer this lifecycle owner holds, so rebinding never stacks
        // pagination observers; afterwards one is added only for secondary templates that still
        // have a next page.
        arguments.scrollEvents.removeObservers(arguments.lifecycleOwner)
        if (ContentGridTemplateFactory(templateName).isSecondaryTemplate() && pagination.hasNext) {
            arguments.scrollEvents.observe(arguments.lifecycleOwner) { pageScrollEvent ->
                if (isPageScrollEvent(pageScrollEvent)) {
                    requestPagination(PaginationRequest.RequestType.ScrollRequest)
                }
            }
        }
    }

    private fun isPageScrollEvent(pageScrollEvent: PageScrollEvent): Boolean =
        pageScrollEvent is PageScrollEvent.Scrolled ||
            pageScrollEvent is PageScrollEvent.ScrollEnded ||
            pageScrollEvent is PageScrollEvent.ScrollStarted

    /**
     * Restores the scroll position saved under STATE_KEY in the renderer's extras; nothing happens
     * when no state was saved.
     */
    private fun ComponentRenderer.restoreListState() {
        val listState: Parcelable? = extras.getParcelable(STATE_KEY)
        if (listState != null) {
            val div: () -> Unit = {
                this@ContentGridViewHolder.rowPresenter.getGridView()
                    ?.layoutManager
                    ?.onRestoreInstanceState(listState)
            }

            // Posted so the layout manager restores only after the newly set adapter has been laid
            // out.
            gridView.post(div)
        }
    }

    private fun ComponentRenderer.saveListState() {
        gridView.apply {
            // The list position is stored once the grid leaves the window.
            val saveState: (View) -> Unit = { _ ->
                val parcel: Parcelable? =
                    this@ContentGridViewHolder.rowPresenter.getGridView()?.layoutManager?.onSaveInstanceState()

                extras.putParcelable(
                    STATE_KEY,
                    parcel
                )
            }
            // doOnDetach runs at once if the view is already detached; otherwise it runs once on
            // the next detach, storing the inner grid's layout-manager state back into extras.
            post { doOnDetach(saveState) }
        }
    }

    private fun updateFocusState() {
        // Re-evaluated whenever the accessibility state changes, so the no-items row stays at
        // zero-height focus handling.
        if (isNoItemsRowShown) {
            // While the no-items row is shown, focus is handled as if the row had zero height.
            updateDescendantFocus(0)
        } else {
            updateDescendantFocus(lastItemHeight)
        }
    }

    /**
     * showAsyncLoader is the loading flag from bind: an empty list while loading keeps the shimmer
     * up and leaves the row unchanged.
     */
    private fun ComponentRenderer.updateRow(headerTitle: String, showAsyncLoader: Boolean) {
        val items: List<Card> = this.buildItems()
        if (items.isNotEmpty()) {
            // Must run before contentView is used below, because it may replace contentView with a
            // new adapter.
            ensurePresenterView()
            isNoItemsRowShown = false
            contentView?.apply {
                setItems(items, itemDiffCallback)
                setAdapterWithHeader(
                    HeaderItem(headerTitle),
                    this,
                    gridParams.gridLayoutParams.itemHeight
                )
            }
            // Long-click and pagination are wired only when cards exist, so an empty row keeps
            // whatever was set before.
            componentView?.componentRenderer = this
            setScrollListener()
            observePagination()
        } else if (!showAsyncLoader) {
            // Without a noItemsLayout, an empty loaded list shows nothing; the shimmer is only
            // hidden.
            if (gridParams.gridLayoutParams.noItemsLayout != null) {
                if (this@ContentGridViewHolder.gridParams.gridLayoutParams.numColumns > -1) {
                    this@ContentGridViewHolder.gridView.setColumnWidth(
                        FragmentUtils.getColumnWidth(this@ContentGridViewHolder.gridView.context))
                }
                this@ContentGridViewHolder.setupNoItemsRow(this@ContentGridViewHolder.gridParams.gridLayoutParams.noItemsHeight)
            }
            // Dropping the adapter makes ensurePresenterView build a fresh presenter and adapter
            // once items arrive.
            contentView = null
            setLoading(false)
        }
        // On the My List page the view model learns whether content exists, and the tooltip flag
        // is pushed only when the list is empty.
        if (gridParams.gridLayoutParams.isMyListPage) {
            myListViewModel?.value?.apply {
                val hasContent = items.isNotEmpty()
                this.setLunaShown(hasContent)
                if (!hasContent) {
                    this.setToolTipEnabled(gridParams.gridLayoutParams.isMyListShow)
                }
            }
        }
    }

    private fun updateDescendantFocus(itemHeight: Int) {
        // A zero-height row takes no focus or clicks; on Google TV focus may still pass to
        // children, elsewhere it is blocked.
        if (itemHeight == 0) {
            gridView.apply {
                isFocusable = false
                isClickable = false
                descendantFocusability = if (gridView.context.isGoogleTV) {
                    ViewGroup.FOCUS_BEFORE_DESCENDANTS
                } else {
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
            }
        } else {
            gridView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
    }

    private fun setGridHeight(totalHeight: Int) {
        // The margin update below is skipped when the layout params are not FrameLayout params.
        gridView.layoutParams.height = totalHeight
        (gridView.layoutParams as? FrameLayout.LayoutParams)?.apply {
            setMargins(leftMargin, topMargin, rightMargin, getBottomMarginPx(totalHeight))
        }
    }

    private fun ComponentRenderer.setScrollListener() {
        componentView?.itemLongClickListener = (
            ContentGridItemLongClickListener(
                this,
                this@ContentGridViewHolder
            )
        )
    }

    /**
     * Replaces the single row through the page-specific diff callback, then records the raw
     * height, applies focus rules and sets the padded height.
     */
    private fun setAdapterWithHeader(header: HeaderItem, adapter: ArrayObjectAdapter, itemHeight: Int) {
        val listRow = ListRow(header, adapter)
        rowAdapter.setItems(listOf(listRow), getItemPresenter())

        val adjustedHeight = getAdjustedHeight(itemHeight)
        lastItemHeight = itemHeight
        updateDescendantFocus(itemHeight)
        setGridHeight(adjustedHeight)
    }

    /**
     * Shows the configured empty-state layout as a one-item row with an empty header.
     */
    private fun setupNoItemsRow(itemHeight: Int) {
        isNoItemsRowShown = true
        val presenter = NoShowsPresenter(
            itemView.context,
            gridParams.gridLayoutParams.noItemsLayout,
            gridParams.gridLayoutParams.isMyListShow,
            arguments.lifecycleOwner
        )
        val wrapperAdapter: ArrayObjectAdapter = ContentGridPresenterWrapper(presenter).apply {
            submit()
        }
        setAdapterWithHeader(HeaderItem(""), wrapperAdapter, itemHeight)
        if (!isAccessibilityObserved) {
            isAccessibilityObserved = true
            getViewModel().accessibilityState.observeEvent(arguments.lifecycleOwner) {
                updateFocusState()
            }
        }
        // Runs after setAdapterWithHeader, overriding the focus that call set from the no-items
        // height.
        updateFocusState()
    }

    private fun ComponentRenderer.ensurePresenterView() {
        // A new presenter and adapter are built on the first bind, when the renderer id differs
        // from the previous bind's, or after the empty path cleared contentView; otherwise both
        // are reused and only their items change.
        if (currentRenderer == null || currentRenderer?.id != this.id || contentView == null) {
            componentView = ComponentCardPresenter(
                this,
                arguments.context,
                arguments.clickListener,
                arguments.callbacks as? ComponentRenderer.ComponentCallbacks2
                    ?: object : ComponentRenderer.ComponentCallbacks2 { override fun onItemFocused(componentId: String, hasFocus: Boolean) {} },
                arguments,
                arguments.viewModelStoreOwner
            )
            // Card diffs then apply to this adapter through setItems in updateRow.
            contentView = StableIdObjectAdapter(componentView!!)
        }
        setLoading(false)
    }

    /**
     * Lists (numColumns -1 or less) with a title get 60 extra pixels for the header, e.g.
     * itemHeight 300 becomes 360; grids and untitled lists keep itemHeight.
     */
    private fun getAdjustedHeight(itemHeight: Int): Int {
        val addPadding =
            if (gridParams.gridLayoutParams.numColumns <= -1 && gridParams.title.isNotEmpty()) 60 else 0
        return itemHeight + addPadding
    }

    private fun showAddFavoriteToast() {
        // markToastShownOnce is evaluated only when tooltips are disabled, and the toast shows
        // only when it returns true.
        if (!getPageUseCase().isToolTipEnabled() && getFavoritesStore().markToastShownOnce()) {
            val toast = CustomToast(
                context = arguments.context,
                text = arguments.context.getString(R.string.add_favourite_alert),
                iconImageRes = R.drawable.ic_long_press,
                position = CustomToast.Position.START_POSITION,
                onDismiss = { ToastManager.toastSuppressed = it }
            )
            // Stored in the shared ToastManager; toastSuppressed is set to true after showing, and
            // the dismiss callback later sets it to the value it receives.
            ToastManager.toast = toast
            ToastManager.toast?.apply {
                if (arguments.context.isGoogleTV) {
                    showOnGoogleTv()
                } else {
                    show()
                }
            }
            ToastManager.toastSuppressed = true
        }
    }

    // Puts the first item of the "sci" channel at the head of the list.
    private fun moveSciItemFirst(componentItems: MutableList<CollectionItem>): List<CollectionItem> {
        // Only the first match moves; a null channel id compares unequal, and the list is
        // unchanged when nothing matches.
        val sciItem = componentItems.find { it.video?.channel?.id.equals("sci", ignoreCase = true) }
        if (sciItem != null) {
            componentItems.remove(sciItem)
            componentItems.add(0, sciItem)
        }
        return componentItems
    }

    override fun bind(componentRenderer: ComponentRenderer) {
        // Computed before updateRow runs, because updateRow assigns this renderer to
        // componentView.
        val rendererChanged = componentView?.componentRenderer != componentRenderer
        val isLoading = componentRenderer.component.state == ComponentState.Loading
        setLoading(isLoading)
        val headerTitle = getHeaderTitle(componentRenderer)
        if (gridParams.gridLayoutParams.isMyListPage.not()) {
            // Outside the My List page, a renderer with no items hides the whole grid.
            gridView.visibility =
                if (componentRenderer.items.isEmpty()) View.GONE else View.VISIBLE
        }
        componentRenderer.updateRow(headerTitle, isLoading)
        // Tabbed links and the favorite toast are handled for the "tabbed-shows" page or any page
        // the presenter reports as entitled.
        val hasEntitlement = getPresenter().isEntitledPage(componentRenderer.page?.alias)
        if (componentRenderer.page?.alias == "tabbed-shows" || hasEntitlement) {
            updateTabbedLinks(componentRenderer)
            showAddFavoriteToast()
        }
        // Set after updateRow, so ensurePresenterView compares the new renderer with the previous
        // one.
        currentRenderer = componentRenderer

        // Scroll state is restored only when a different renderer is bound, so rebinding the same
        // one keeps the current scroll position.
        if (rendererChanged) {
            componentRenderer.restoreListState()
        }
        componentRenderer.saveListState()
    }

    private fun setLoading(isLoading: Boolean) {
        with(shimmerView) {
            visibility = if (isLoading) View.VISIBLE else View.GONE
            // The shimmer is sized to one item height whether it is shown or hidden.
            layoutParams?.height = gridParams.gridLayoutParams.itemHeight
        }
    }

    private fun observeState() {
        // Removes earlier observers from this owner, so only this holder's observer reacts to
        // state events.
        componentStateChangedLiveData.removeObservers(arguments.lifecycleOwner)
        componentStateChangedLiveData.observeEvent(arguments.lifecycleOwner) { state ->
            when (state) {
                // Loaded and Error only hide the shimmer, without resizing it the way setLoading
                // does.
                ComponentState.Loaded,
                ComponentState.Error,
                -> hideLoadingShimmer()
                ComponentState.Loading -> setLoading(true)
                else -> setLoading(false)
            }
        }
    }

    private fun updateTabbedLinks(componentRenderer: ComponentRenderer) {
        // Uses the live-page target of the first collection item, or null when the component has
        // no items.
        val shouldBlockPage = getPresenter().shouldBlockPage(
            componentRenderer.component.collectionItems.getOrNull(0)?.tabbedLinks?.livePage?.target,
            componentRenderer.page?.alias,
            TabbedLinksView.isFirstTabSelected
        )
        getPresenter().updateDisplayed(
            shouldBlockPage,
            componentRenderer.page?.alias
        )
    }

    private fun getViewModel(): AccessibilityViewModel = viewModelLazy.value

    private fun ComponentRenderer.getRailItems(): List<CollectionItem> {
        val featuresConfig = getMyListUseCase().featuresConfig
        val mylistRail = featuresConfig?.mylistRailConfig
        // Trims only My List home rails that exceed pageSize with the explore tile enabled; e.g.
        // pageSize 10 with 14 items gives 10 items plus one tile, 11 in all.
        return if (this.isMyListHomeRail() &&
            mylistRail != null &&
            mylistRail.enableExploreMoreTile &&
            this.items.size > mylistRail.pageSize
        ) {
            items
                .take(mylistRail.pageSize)
                .toMutableList()
                .apply {
                    // The guard keeps first() in appendExploreMoreTile from failing when pageSize
                    // is 0.
                    if (this.isNotEmpty()) appendExploreMoreTile(this)
                }
        } else {
            this.items
        }
    }

    private fun appendExploreMoreTile(resultList: MutableList<CollectionItem>) {
        // When the repository returns no explore-more rail, the list stays at pageSize items.
        getProfileRepository().getExploreMoreRail()?.let { notInterestedShow ->
            val exploreMoreTile = exploreMoreTileMapper.invoke(
                notInterestedShow,
                DateFormatUtils.formatWithTitle(
                    notInterestedShow.titleTemplate.orEmpty(),
                    resultList.first().title.orEmpty()
                )
            )
            resultList.add(exploreMoreTile)
        }
    }

    private fun ComponentRenderer.buildItems(): List<Card> {
        // When the session yields channel rails, items are matched to channels; ids containing
        // "fallback_item_" are flagged as fallbacks and every card is marked on-now.
        val channelRails = getChannelRails(getPresenter().session).orEmpty()
        val cardModels: MutableList<Card> = ArrayList(10)

        if (channelRails.isNotEmpty()) {
            FallbackItemMapper.matchChannelItems(this.items, channelRails)
                .forEachIndexed { index, video ->
                    cardModels.add(
                        Card(
                            collectionItem = video,
                            componentRenderer = this,
                            position = index,
                            isFallbackItem = video.id.contains("fallback_item_"),
                            isOnNowRail = true
                        )
                    )
                }
        } else {
            // Live rails put the "sci" channel item first; other rails go through getRailItems for
            // trimming and the explore tile.
            val itemsList = if (this.isLiveRailComponent()) {
                moveSciItemFirst(this.items.toMutableList())
            } else {
                getRailItems()
            }

            // Card position is the index after reordering or trimming, so it can differ from the
            // item's index in the renderer.
            itemsList.forEachIndexed { index, video ->
                cardModels.add(
                    Card(
                        collectionItem = video,
                        componentRenderer = this,
                        position = index
                    )
                )
            }
        }

        return cardModels
    }

    private fun getPresenter(): EntitlementPresenter = presenterLazy.value
    private fun getProfileRepository(): LunaContentRepository = profileRepositoryLazy.value

    private fun getItemPresenter(): DiffCallback<ListRow> {
        val pageAlias = gridParams.pageAlias
        // Page aliases containing "home" in any case use the header-aware row diff; any other
        // alias, or none, uses the plain one.
        return if (pageAlias != null && pageAlias.contains(
                "home",
                ignoreCase = true
            )
        ) {
            headerAwareRowDiffCallback
        } else {
            rowDiffCallback
        }
    }

    companion object {
        private val FAVORITE_LIST_IDS = listOf("my-favorite-shows", "my-favorite-episodes")
        /**
         * Extras key shared by saveListState and restoreListState.
         */
        private const val STATE_KEY = "list_state"
    }
}
