/*
 * Shows a component renderer's items as one horizontal row of tabs inside a Leanback vertical
 * grid, and `TabsPresenter` draws each tab and handles its keys, clicks and focus. `bind` wraps
 * each item with its index, puts the wrapped items in an adapter backed by `TabsPresenter`, and
 * sets a single `ListRow` built from them as the only content of `tabsObjectAdapter`. The holder's
 * `selectedPosition` is the shared state: the presenter reads it to highlight a tab, and
 * `selectTab` writes it and then rebinds every tab so the highlight moves. For my-list components
 * the first selection comes from the renderer, and Up on the first tab sends focus to the
 * activity's menu grid.
 */
package com.veltavo.tve.ui.components.views.tabbed.page

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import com.veltavo.common.ContextUtils
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.scitve.R
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTrigger
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.extensions.EMPTY
import com.veltavo.tve.extensions.isTabbedShows
import com.veltavo.tve.ui.components.views.rowDiffCallback
import com.veltavo.tve.ui.components.views.atom.AtomText
import com.veltavo.tve.ui.components.views.tabbed.TabbedRowPresenter
import com.veltavo.tve.utils.DeviceUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class TabbedPageViewHolder(
    view: View,
    clickListener: ComponentRenderer.ClickListener,
    focusListener: ComponentRenderer.ComponentCallbacks2,
    isMyListComponent: Boolean,
) : RenderedComponent(view) {

    /**
     * Copied from the constructor; it decides the first selected tab, the title font and whether
     * Up on the first tab leaves the row.
     */
    private val isMyList = isMyListComponent

    /**
     * Assigned on every `bind` and used only there, so it must not be read before the first bind.
     */
    private lateinit var listRow: ListRow
    /**
     * The holder's view must be a `VerticalGridView`, or construction fails with a cast exception.
     */
    val gridView = view as VerticalGridView
    /**
     * Row presenter with no header presenter and one row, so the grid shows a single headerless
     * strip of tabs with shadow and select effects turned off.
     */
    val tabsView = TabbedRowPresenter(0).apply {
        setHeaderPresenter(null)
        setNumRows(1)
        setShadowEnabled(false)
        setSelectEffectEnabled(false)
    }
    private val tabsObjectAdapter = ArrayObjectAdapter(tabsView)

    /**
     * Connects `tabsObjectAdapter` to `gridView` in `init`, so rows set later in `bind` appear
     * without re-attaching the adapter.
     */
    val rowAdapter = ItemBridgeAdapter(tabsObjectAdapter)
    private val itemPresenter =
        TabsPresenter(clickListener, focusListener, this, isMyListComponent)
    /**
     * Index of the highlighted tab, compared against each model's `position` when tabs bind.
     */
    var selectedPosition = 0

    init {
        gridView.setAdapter(rowAdapter)
    }

    /**
     * Marks every item in the row's inner grid as changed, so `onBindViewHolder` runs again for
     * each tab and `bindGenreTitle` repaints it against the current `selectedPosition`.
     */
    private fun refreshTabItems() {
        val adapter = tabsView.getGridView()?.adapter as ItemBridgeAdapter
        for (index in 0 until adapter.getItemCount()) {
            adapter.notifyItemChanged(index)
        }
    }

    override fun bind(componentRenderer: ComponentRenderer) {
        val overriddenRenderer = HeaderItem(componentRenderer.title)

        // Each item keeps its index as `position`, so three items get positions 0, 1 and 2, which
        // are matched against `selectedPosition`.
        val genres = componentRenderer.items.mapIndexed { index, collectionItem ->
            TabbedPageTabsContainerModel(collectionItem, componentRenderer, index)
        }
        val itemAdapter = ArrayObjectAdapter(itemPresenter)
        itemAdapter.addAll(0, genres)
        // Each rebind resets the selection to 0, except for my-list components, which take the
        // renderer's `selectedIndex`.
        selectedPosition = if (isMyList) componentRenderer.selectedIndex else 0
        listRow = ListRow(overriddenRenderer, itemAdapter)
        listRow.contentDescription = String.EMPTY
        // Replaces the content with exactly one row, and `rowDiffCallback` decides whether the
        // existing row view is reused or rebound.
        tabsObjectAdapter.setItems(
            listOf(listRow),
            rowDiffCallback,
        )

        tabsView.setSelectedPosition(selectedPosition)
    }

    /**
     * Walks from the grid to its activity's root view and focuses the `gridMenuList` grid there;
     * if the activity, the root or that view is missing, nothing happens.
     */
    private fun requestMenuFocus() {
        val activity = ContextUtils.findActivity(gridView)
        val activityViewGroup = activity?.let {
            ActivityUtils.getRootView(it)
        }

        val gridMenuListView = activityViewGroup?.findViewById<HorizontalGridView>(R.id.gridMenuList)
        gridMenuListView?.requestFocus()
    }

    /**
     * Carries one tab's item, its renderer and its index within the row.
     */
    data class TabbedPageTabsContainerModel(
        val collectionItem: CollectionItem,
        val componentRenderer: ComponentRenderer,
        val position: Int,
    )

    class TabsPresenter(
        private val clickListener: ComponentRenderer.ClickListener,
        private val focusListener: ComponentRenderer.ComponentCallbacks2,
        private val parentView: TabbedPageViewHolder,
        isMyListComponent: Boolean,
    ) : Presenter(),
        KoinComponent {

        private val isMyList = isMyListComponent

        /**
         * Resolved lazily through Koin on first use.
         */
        private val eventTriggers: ComponentEventTrigger by inject()
        private val eventManager: EventManager by inject()

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            val tabView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tabbed_page_tabs_container_tv, parent, false)
            return ViewHolder(tabView)
        }

        /**
         * If the item is not a `TabbedPageTabsContainerModel`, the title is cleared and unselected
         * and no click or key listener is attached, but the focus listener is still set.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
            val tabbedPageData = item as? TabbedPageTabsContainerModel

            val genreTitle = viewHolder?.view?.findViewById<AtomText>(R.id.text_genre_title)

            bindGenreTitle(genreTitle, tabbedPageData)
            tabbedPageData?.let {
                attachClickListener(viewHolder, tabbedPageData)
                attachKeyListener(viewHolder, tabbedPageData)
            }
            attachFocusListener(genreTitle)
        }

        /**
         * Every key except DPAD_RIGHT, on both press and release, reports focus for the component.
         * Left and right select on release, so the tab that holds focus when the key is let go
         * becomes selected. Returning true consumes the event.
         */
        fun onTabKey(
            tabbedPageItemData: TabbedPageTabsContainerModel,
            view: View,
            keyCode: Int,
            event: KeyEvent,
        ): Boolean {
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                focusListener.onFocused(tabbedPageItemData.componentRenderer.componentId, true)
            }

            return when {
                (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) &&
                    event.action == KeyEvent.ACTION_UP -> {
                    selectTab(tabbedPageItemData)
                    true
                }

                isUpFromFirstTab(keyCode, event.action, tabbedPageItemData.position) -> {
                    parentView.requestMenuFocus()
                    true
                }

                else -> false
            }
        }

        /**
         * True only for my-list components, only on the tab at index 0, and only on the press of
         * DPAD_UP, not on its release.
         */
        private fun isUpFromFirstTab(keyCode: Int, action: Int, position: Int?): Boolean =
            isMyList && position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN

        /**
         * Does nothing when the tab is already selected. Otherwise it tracks the selection, tells
         * the click listener, and only then stores the new index and rebinds the tabs, so the
         * repaint sees the new selection.
         */
        private fun selectTab(tabbedPageItemData: TabbedPageTabsContainerModel) {
            if (parentView.selectedPosition != tabbedPageItemData.position) {
                onTabSelected(tabbedPageItemData)
                clickListener.onItemClicked(
                    tabbedPageItemData.componentRenderer,
                    tabbedPageItemData.position,
                )
                parentView.selectedPosition = tabbedPageItemData.position
                parentView.refreshTabItems()
            }
        }

        /**
         * `isSelected` is set first because `getGenreTextColor` reads it. The selected tab gets
         * the focused background and black or neutral_10 text; every other tab gets the 30% alpha
         * neutral text and no background.
         */
        private fun bindGenreTitle(genreTitle: AtomText?, tabbedPageItemData: TabbedPageTabsContainerModel?) {
            genreTitle?.apply {
                isSelected = tabbedPageItemData != null &&
                    parentView.selectedPosition == tabbedPageItemData.position
                ResourcesCompat.getFont(
                    context,
                    if (isMyList) R.font.roboto_medium else R.font.roboto_bold,
                )?.let { typeface = it }
                text = tabbedPageItemData?.collectionItem?.content?.title
                val lightColor = context?.let { ContextCompat.getColor(it, R.color.neutral_10_alpha30) }
                val selectedColor = getGenreTextColor(this)

                if (tabbedPageItemData?.position == parentView.selectedPosition) {
                    setTextColor(selectedColor)
                    setBackgroundResource(R.drawable.bg_rect_focused)
                } else {
                    lightColor?.let { setTextColor(it) }
                    setBackgroundResource(0)
                }
            }
        }

        private fun onTabClick(
            tabbedPageItemData: TabbedPageTabsContainerModel,
            view: View,
        ) {
            selectTab(tabbedPageItemData)
        }

        /**
         * Listeners stay on recycled views until the next bind replaces them.
         */
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

        private fun attachClickListener(viewHolder: ViewHolder?, tabbedPageItemData: TabbedPageTabsContainerModel) {
            // Clicks are only handled where the device check allows it; otherwise tab selection
            // relies on the DPAD key listener.
            viewHolder?.view?.takeIf { DeviceUtils.isClickSupported(it.context) }?.setOnClickListener {
                onTabClick(tabbedPageItemData, it)
            }
        }

        /**
         * The listener captures this bind's model, so key handling always uses the tab data bound
         * most recently.
         */
        private fun attachKeyListener(viewHolder: ViewHolder?, tabbedPageItemData: TabbedPageTabsContainerModel) {
            viewHolder?.view?.setOnKeyListener { v, keyCode, event ->
                onTabKey(tabbedPageItemData, v, keyCode, event)
            }
        }

        /**
         * Focus is watched on the title view, not on the tab container that holds the key and
         * click listeners.
         */
        private fun attachFocusListener(genreTitle: AtomText?) {
            genreTitle?.apply {
                onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    onTabFocusChange(genreTitle, v, hasFocus)
                }
            }
        }

        /**
         * Gaining focus sets black text on the focused background. Losing focus only changes the
         * text colour: neutral_10 if selected, otherwise neutral_8. The background stays until the
         * next rebind.
         */
        private fun onTabFocusChange(
            genreTitle: AtomText,
            v: View,
            hasFocus: Boolean,
        ) {
            if (hasFocus) {
                genreTitle.setTextColor(
                    ContextCompat.getColor(parentView.view.context, R.color.black),
                )
                genreTitle.setBackgroundResource(R.drawable.bg_rect_focused)
            } else {
                val unFocusedTextColor = if (genreTitle.isSelected) {
                    R.color.neutral_10
                } else {
                    R.color.neutral_8
                }
                genreTitle.setTextColor(
                    ContextCompat.getColor(parentView.view.context, unFocusedTextColor),
                )
            }
        }

        /**
         * Black only when the title is both selected and focused; neutral_10 in every other case.
         */
        private fun getGenreTextColor(genreTitle: AtomText): Int {
            return if (genreTitle.isSelected && genreTitle.hasFocus()) {
                ContextCompat.getColor(parentView.view.context, R.color.black)
            } else ContextCompat.getColor(parentView.view.context, R.color.neutral_10)
        }

        /**
         * Always records the tab selection with the item's title as tracking id, but publishes the
         * `tabSelected` event only when the component exists and `isTabbedShows` returns true.
         */
        private fun onTabSelected(tabbedPageItemData: TabbedPageTabsContainerModel) {
            eventTriggers.trackTabSelected(
                collectionItem = tabbedPageItemData.collectionItem,
                selectedTabIndex = tabbedPageItemData.position,
                componentRenderer = tabbedPageItemData.componentRenderer,
                trackingIdValue = tabbedPageItemData.collectionItem.content?.title,
                false,
            )

            tabbedPageItemData.componentRenderer.component?.let {
                if (it.isTabbedShows()) {
                    eventManager.publish(
                        EventFactory.tabSelected(tabbedPageItemData.collectionItem),
                    )
                }
            }
        }
    }
}
