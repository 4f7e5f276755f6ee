package com.veltavo.tve.ui.components.views.tabbed.links

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.presentation.viewmodel.LunaViewModel
import com.veltavo.luna.presentation.viewmodel.SimplePageViewModel
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.luna.utils.StringUtils
import com.veltavo.scitve.R
import com.veltavo.tve.domain.usecases.ShimmerUseCase
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTrigger
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.extensions.animateScale
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.views.rowDiffCallback
import com.veltavo.tve.ui.components.views.StableIdObjectAdapter
import com.veltavo.tve.ui.components.views.preloadImages
import com.veltavo.tve.ui.components.views.atom.AtomImage
import com.veltavo.tve.ui.components.views.atom.AtomText
import com.veltavo.tve.ui.components.views.tabbed.TabbedRowPresenter
import com.veltavo.tve.utils.DeviceUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject

@Suppress("TooManyFunctions")
class TabbedLinksView(
    view: View,
    private val arguments: LunaComponent.ComponentArguments
) : RenderedComponent(view) {
    companion object {
        /**
         * This flag lives in the companion object, so every TabbedLinksView and LinksPresenter
         * reads and writes one shared value. Whichever writes last wins.
         */
        var isFirstTabSelected: Boolean = true
    }

    /**
     * The view model is resolved lazily through Koin from the component's ViewModelStoreOwner. The
     * cast throws if that owner is not also a LifecycleOwner.
     */
    val viewModel: SimplePageViewModel by arguments.viewModelStoreOwner.viewModel()
    private val gridView: VerticalGridView = view as VerticalGridView
    private val loadTimer: ScreenLoadTimer by lazy { ScreenLoadTimer.getTimeTracker() }

    /**
     * This stays true until scrollToSelectedTab runs. Until then, binds in LinksPresenter trigger
     * the initial scroll.
     */
    var selectionPending: Boolean = true
        private set

    private var linksAdapter: StableIdObjectAdapter? = null
    var selectedTabIndex = 0
        private set
    private var linksPresenter: LinksPresenter? = null
    private var componentRenderer: ComponentRenderer? = null
    private val layoutManager = TabbedRowPresenter(3).apply {
        setRowHeight(-2)
        setNumRows(1)
        setShadowEnabled(false)
    }
    private val rowsAdapter = ArrayObjectAdapter(layoutManager)

    private val adapter = ItemBridgeAdapter(rowsAdapter)

    private val linkSelectionListener = LinkSelectionListener()

    /**
     * Stores the tab index reported by the view model, scrolls to that tab and then
     * refreshes the tabs so their colors match the selection.
     */
    private val tabIndexObserver = Observer<Int> { tabIndex ->
        setSelectedTab(tabIndex)
        // The index is stored first because both the scroll and the rebind read selectedTabIndex.
        scrollToSelectedTab()
        notifyTabsChanged()
    }

    init {
        gridView.adapter = adapter
        // Later emissions override the default tab taken from metadata. Each emission scrolls to
        // the tab and rebinds all tabs.
        viewModel.tabIndex.observe(arguments.lifecycleOwner, tabIndexObserver)
    }

    override fun bindComponent(componentRenderer: ComponentRenderer) {
        val headerRow = HeaderItem(componentRenderer.title)
        // The position is the zero-based index in the renderer's items. It serves as the tab index
        // and as the diff identity.
        val linksComponentModels = componentRenderer.items.mapIndexed { index, item ->
            LinksComponentModel(item, componentRenderer, index)
        }
        if (linksComponentModels.isNotEmpty()) {
            loadNetworkLogos(linksComponentModels)
            setupRows(componentRenderer, headerRow, linksComponentModels)
        }

        // This is stored only after setupRows, which compares the new renderer's id with this
        // previous value. With an empty item list the rows are left as they were, but this
        // reference is still replaced.
        this.componentRenderer = componentRenderer
    }

    private fun loadNetworkLogos(linksComponentModels: List<LinksComponentModel>) {
        val imagesUrlList = linksComponentModels.map {
            val asset = it.collectionItem.link?.images?.let { assets ->
                ImageAssetUtils.getFocusedImage(assets)
            }
            asset?.url ?: ""
        }

        // The focused image is preloaded because focusing a tab swaps its logo to that asset.
        // Items without one still add an entry, so the list keeps one URL per item.
        gridView.context.preloadImages(
            imagesUrlList,
            gridView.context.resources.getDimensionPixelSize(R.dimen.width_image_network)
        )
    }

    private fun notifyTabsChanged() {
        // This notifies the adapter of the inner row grid, not this view's own adapter. Rebinding
        // the whole range makes every tab recompute its background, text color and logo alpha from
        // selectedTabIndex. It does nothing while that grid is null.
        val adapter = layoutManager.getGridView()?.adapter as? ItemBridgeAdapter
        adapter?.notifyItemRangeChanged(
            0,
            adapter.itemCount
        )
    }

    private fun setupRows(
        componentRenderer: ComponentRenderer,
        header: HeaderItem,
        linksComponentModels: List<LinksComponentModel>
    ) {
        val oldComponentRenderer = this.componentRenderer

        // The adapter is kept while the renderer id stays the same. The diff callback then updates
        // the tabs in place and the selected index survives. A new id reapplies the default tab
        // and builds a fresh presenter.
        val shouldRecreateAdapter = linksAdapter == null ||
            (
                oldComponentRenderer == null ||
                    oldComponentRenderer.id != componentRenderer.id
                )
        if (shouldRecreateAdapter) {
            // This must run before the LinksPresenter is created, because the presenter's init
            // copies selectedTabIndex into isFirstTabSelected.
            applyDefaultTab(componentRenderer)

            val presenter = LinksPresenter(arguments.clickListener, arguments.focusListener, this)
            linksPresenter = presenter
            linksAdapter = StableIdObjectAdapter(presenter)
        }
        linksAdapter?.let { adapter ->
            adapter.setItems(linksComponentModels, linkSelectionListener)
            val row = ListRow(header, adapter)
            // The component always renders exactly one row. RowDiffCallbacks decides whether the
            // existing row is reused.
            rowsAdapter.setItems(listOf(row), rowDiffCallback)
        }
    }

    /**
     * Stores the selected tab index and whether it is the first tab.
     */
    fun setSelectedTab(tabIndex: Int) {
        isFirstTabSelected = tabIndex == 0
        selectedTabIndex = tabIndex
    }

    /**
     * The "defaultTabIndex" metadata is one-based, so "2" selects tab index 1. A missing key or a
     * non-numeric value leaves the current index unchanged.
     */
    private fun applyDefaultTab(componentRenderer: ComponentRenderer) {
        componentRenderer.metadata?.let { metaData ->
            if (metaData.containsKey("defaultTabIndex")) {
                metaData["defaultTabIndex"]?.toIntOrNull()?.let { defaultTab ->
                    setSelectedTab(defaultTab - 1)
                }
            }
        }
    }

    fun scrollToSelectedTab() {
        this.layoutManager.getGridView()?.apply {
            // The flag is cleared only once the row grid exists. Until then, every bind retries
            // the initial scroll, and after it no bind scrolls again.
            selectionPending = false
            setSelectedPosition(selectedTabIndex)
            scrollToPosition(selectedPosition)
        }
    }

    @Suppress("TooManyFunctions")
    class LinksPresenter(
        private val clickListener: ComponentRenderer.ClickListener,
        private val focusListener: ComponentRenderer.FocusListener,
        private val linksView: TabbedLinksView
    ) : Presenter(), KoinComponent {

        init {
            // This keeps the shared flag consistent with the view's index at the moment the
            // presenter is created.
            isFirstTabSelected = linksView.selectedTabIndex == 0
        }

        /**
         * Koin resolves these lazily on first access.
         */
        private val loadingUseCase: ShimmerUseCase by inject()
        val eventTriggers: ComponentEventTrigger by inject()
        private val eventBus: EventManager by inject()

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_channel_links,
                    parent,
                    false
                ).apply {
                    // The parent is the row's HorizontalGridView. Its top margin is reset to -32
                    // pixels on every view holder creation. setMargins takes raw pixels, so this
                    // value is not scaled by density.
                    val horizontalGridView = parent as? HorizontalGridView
                    horizontalGridView?.layoutParams =
                        (parent.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(
                                leftMargin,
                                -32,
                                rightMargin,
                                bottomMargin
                            )
                        }
                }
            return Presenter.ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            val linkModel = item as? LinksComponentModel
            // The first bind after the row grid exists performs the initial scroll to the selected
            // tab.
            scrollToSelectedTabIfPending()

            val logoImageView = viewHolder?.view?.findViewById<AtomImage>(
                R.id.image_channel
            )
            val channelTextView = viewHolder?.view?.findViewById<AtomText>(
                R.id.text_channel
            )
            // The URL depends on whether the item view currently has focus, which selects the
            // focused or default image.
            val networkLogoUrl = linkModel.getNetworkLogoUrl(viewHolder)

            // Visibility must be set before updateTextColor runs, because it only colors a visible
            // name view.
            bindNetworkInfo(channelTextView, networkLogoUrl, logoImageView, linkModel)
            viewHolder.setKeyListener(linkModel)
            bindFocusListener(viewHolder, linkModel, channelTextView, logoImageView)
            channelTextView.updateTextColor(linkModel, viewHolder)

            loadNetworkImage(
                logoImageView,
                linkModel,
                networkLogoUrl,
                channelTextView,
                viewHolder
            )

            // This runs last so the content descriptions use the text set by bindNetworkInfo.
            bindAccessibilityInfo(linkModel, viewHolder, logoImageView, channelTextView)
        }

        /**
         * Binds accessibility information to the provided view components.
         *
         * This function sets the content description of the logo image view. When
         * [DeviceUtils.isAccessibilityEnabled] holds for the item's context, it also adds a click listener
         * that selects the link and sets the item's content description.
         * The content description is used by assistive technologies like screen readers to provide
         * information about the UI element to the user.
         *
         * @param linkModel The model containing the data for the link. The click event on the view is triggered from here.
         * @param viewHolder The view holder containing the views to be bound. The click listener is added to this view holder.
         * @param channelLogoImage The image view for the channel logo. The content description is set on this view.
         * @param channelTextView The text view for the channel name. Its text is used as the content description.
         */
        private fun bindAccessibilityInfo(
            linkModel: LinksComponentModel?,
            viewHolder: Presenter.ViewHolder?,
            channelLogoImage: AtomImage?,
            channelTextView: AtomText?
        ) {
            channelLogoImage?.contentDescription = channelTextView?.text
            val itemView = viewHolder?.view
            if (itemView != null && DeviceUtils.isAccessibilityEnabled(itemView.context)) {
                // With accessibility on, a click selects the tab the same way a D-pad left or
                // right release does.
                itemView.setOnClickListener {
                    handleClick(linkModel)
                }
                itemView.contentDescription = channelTextView?.text
            }
        }

        /**
         * Nothing is released here, because the next bind overwrites the listeners.
         */
        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit

        /**
         * Gets the URL for the network logo image that should be displayed.
         *
         * This function determines the focus state of the given view holder's view.
         * If the view is focused, it attempts to get the 'focused' state asset.
         * If not focused, it gets the 'default' state asset.
         *
         * @receiver The LinksComponentModel containing the collection item from which to fetch the assets.
         * @param viewHolder The ViewHolder containing the view whose focus state needs to be checked.
         * @return The URL as a String of the image asset appropriate for the current focus state, or null if no such asset exists.
         */
        private fun LinksComponentModel?.getNetworkLogoUrl(viewHolder: Presenter.ViewHolder?): String? {
            val imageAssets = this?.collectionItem?.link?.images

            return if (isViewFocused(viewHolder?.view)) {
                imageAssets?.let {
                    ImageAssetUtils.getFocusedImage(it)
                }
            } else {
                imageAssets?.let {
                    ImageAssetUtils.getDefaultImage(it)
                }
            }?.url
        }

        /**
         * Binds the network information to its respective View elements.
         *
         * When [StringUtils.isNotNullOrEmpty] holds for the networkLogoUrl, the logo view is shown and the
         * name view is hidden; otherwise the name view is shown and the logo view is hidden.
         * The name text is always updated.
         *
         * @param networkName The view that displays the network name.
         * @param networkLogoUrl The network logo URL.
         * @param networkImageLogo The view that displays the network logo image.
         * @param linkModel The collection item property that contains the network information. It can be null.
         */
        private fun bindNetworkInfo(
            networkName: AtomText?,
            networkLogoUrl: String?,
            networkImageLogo: AtomImage?,
            linkModel: LinksComponentModel?
        ) {
            // A null or empty URL shows the name text instead of the logo.
            val hasNetworkLogo = StringUtils.isNotNullOrEmpty(networkLogoUrl)
            val title = linkModel?.collectionItem?.link?.name
            if (networkName != null) {
                networkName.visibility = if (hasNetworkLogo) View.GONE else View.VISIBLE
                networkName.text = title
            }
            networkImageLogo?.visibility = if (hasNetworkLogo) View.VISIBLE else View.GONE
        }

        /**
         * Updates the background of the receiver view based on whether it's focused or not.
         * If the `linkModel` is selected and the view is not in focus, a different background is set.
         *
         * @param hasFocus Indicates whether the view is currently focused. If `true`, the selected background is applied.
         */
        private fun View?.updateBackground(linkModel: LinksComponentModel?, hasFocus: Boolean) {
            val desiredBackgroundId = when {
                // Focus takes precedence over selection. A selected tab without focus gets its own
                // unfocused background.
                hasFocus -> R.drawable.selector_channel_background_selected
                linkModel.isSelected() -> R.drawable.selector_channel_background_selected_unfocused
                else -> R.drawable.selector_channel_background_unselected
            }
            if (this != null) {
                background = ContextCompat.getDrawable(
                    context,
                    desiredBackgroundId
                )
            }
        }

        private fun LinksComponentModel?.isSelected() =
            this != null && this.position == linksView.selectedTabIndex

        /**
         * Updates the color of the network name text view based on focus and link model state.
         * If the network name text view is visible, then this method will update the text color depending on whether the view is focused and whether the link model is selected.
         * If the view is focused, it will be set to `black`.
         * If the link is selected but the view is not focused, it will be set to `neutral_10`.
         * If neither condition is met, the text color will be set to `neutral_10_alpha30`.
         *
         * @param linkModel The LinksComponentModel instance that may be selected.
         * @param viewHolder The ViewHolder which contains the item that may be focused.
         */
        private fun AppCompatTextView?.updateTextColor(linkModel: LinksComponentModel?, viewHolder: Presenter.ViewHolder?) {
            // A hidden name view keeps its old color. It is recolored when a successful logo load
            // shows it.
            if (this != null && visibility == View.VISIBLE) {
                val color = when {
                    isViewFocused(viewHolder?.view) -> R.color.black
                    linkModel.isSelected() -> R.color.neutral_10
                    else -> R.color.neutral_10_alpha30
                }
                this.setTextColor(ContextCompat.getColor(context, color))
            }
        }

        /**
         * Binds a focus change listener to the root layout of an input view item.
         *
         * This function sets the initial background of the channel selector layout and sets up a listener
         * that listens for focus changes on the input view item.
         * When the focus on the view changes, a series of actions take place, including:
         *
         * Setting the scale of the channel selector layout
         * Binding the network name and logo visibility
         * Loading image from the URL
         * Updating the background of the channel selector layout
         * Updating the color of the channel text view
         *
         * @param viewHolder The ViewHolder which holds the current view from an adapter.
         * @param linkModel The LinksComponentModel which holds the current link data.
         * @param channelTextView The AtomText indicating the current channel.
         * @param logoImageView The AtomImage indicating the logo.
         */
        private fun bindFocusListener(
            viewHolder: Presenter.ViewHolder?,
            linkModel: LinksComponentModel?,
            channelTextView: AtomText?,
            logoImageView: AtomImage?
        ) {
            val channelSelectorLayout = viewHolder?.view?.findViewById<ConstraintLayout>(
                R.id.lyt_channel_selector
            )

            val itemView = viewHolder?.view
            if (itemView != null) {
                channelSelectorLayout.updateBackground(
                    linkModel,
                    itemView.hasFocus()
                )

                // On focus change the URL is derived again, because focused and unfocused tabs use
                // different image assets. This listener replaces any earlier one on a recycled
                // view.
                itemView.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    channelSelectorLayout?.animateScale(
                        hasFocus,
                        1.18f,
                        1.18f
                    )
                    val url = linkModel.getNetworkLogoUrl(viewHolder)
                    bindNetworkInfo(channelTextView, url, logoImageView, linkModel)
                    loadNetworkImage(
                        logoImageView,
                        linkModel,
                        url,
                        channelTextView,
                        viewHolder
                    )

                    channelSelectorLayout.updateBackground(
                        linkModel,
                        hasFocus
                    )

                    channelTextView.updateTextColor(linkModel, viewHolder)
                }
            }
        }

        /**
         * Sets the image's alpha depending on whether the link is the selected one and loads the logo.
         * If a URL is given, the image is loaded into the `AtomImage` instance with a transparent placeholder;
         * a successful load shows the network name, a failed one hides it.
         * If no URL is given, the instance is cleared.
         * @param networkImage The `AtomImage` instance where the remote resource is to be displayed.
         * @param linkModel Instance of LinksComponentModel containing details about the link.
         * @param networkLogoUrl The URL of the remote resource.
         */
        private fun loadNetworkImage(
            networkImage: AtomImage?,
            linkModel: LinksComponentModel?,
            networkLogoUrl: String?,
            networkName: AppCompatTextView?,
            viewHolder: Presenter.ViewHolder?
        ) {
            networkImage?.apply {
                // The selected tab's logo is fully opaque, and the other tabs use 0.8.
                setAlpha(
                    if (linkModel != null &&
                        linkModel.position == linksView.selectedTabIndex
                    ) {
                        1.0f
                    } else {
                        0.8f
                    }
                )
                // A successful load makes the name visible and recolors it, and a failed load
                // hides it. A null URL clears the drawable, so a recycled view does not keep
                // another item's logo.
                if (networkLogoUrl != null) {
                    val imageData = ImageAtomModel(
                        imageUrl = networkLogoUrl,
                        placeHolder = R.drawable.bg_transparent,
                        onImageLoadSuccess = {
                            networkName?.visibility = View.VISIBLE
                            updateNetworkName(networkName, linkModel, viewHolder)
                        },
                        onImageLoadFail = {
                            networkName?.visibility = View.GONE
                        }
                    )

                    bindData(imageData)
                } else {
                    setImageDrawable(null)
                }
            }
        }

        private fun isViewFocused(itemView: View?) = itemView?.hasFocus() ?: false

        private fun Presenter.ViewHolder?.setKeyListener(linkModel: LinksComponentModel?) {
            // Every key except D-pad right reports focus for this component. ACTION_DOWN is never
            // consumed, so the grid still moves focus. The following left or right ACTION_UP
            // selects the tab through handleClick and is consumed.
            this?.view?.setOnKeyListener { _, keyCode: Int, event: KeyEvent ->
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT && linkModel != null) {
                    focusListener.onFocusChanged(linkModel.componentRenderer.componentId, true)
                }
                if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    handleClick(linkModel)
                    true
                } else {
                    false
                }
            }
        }

        private fun updateNetworkName(
            networkName: AppCompatTextView?,
            linkModel: LinksComponentModel?,
            viewHolder: Presenter.ViewHolder?
        ) {
            networkName?.updateTextColor(linkModel, viewHolder)
        }

        private fun scrollToSelectedTabIfPending() {
            if (linksView.selectionPending) {
                linksView.scrollToSelectedTab()
            }
        }

        private fun handleClick(linkData: LinksComponentModel?) {
            // Shimmer is disabled on every call, including clicks on the tab that is already
            // selected.
            loadingUseCase.setShimmerEnabled(false)

            // Clicks on the already selected tab are ignored
            if (linkData != null && linksView.selectedTabIndex != linkData.position) {
                // The load timer starts before onItemClicked, so the measured time covers loading
                // the new tab's content.
                linksView.loadTimer.setContentLoadStartTimestamp()
                trackLinkSelected(linkData)
                clickListener.onItemClicked(
                    linkData.componentRenderer,
                    linkData.position
                )
                isFirstTabSelected = linkData.position == 0
                linksView.setSelectedTab(linkData.position)
                // Every tab is rebound so the previously selected one loses its selected style.
                linksView.notifyTabsChanged()
            }
        }

        private fun trackLinkSelected(linkDataItem: LinksComponentModel) {
            // When the link or its name is null, toString() yields the text "null" for both the
            // tracking call and the event.
            eventTriggers.trackItemClicked(
                linkDataItem.collectionItem,
                linkDataItem.position,
                linkDataItem.componentRenderer,
                linkDataItem.collectionItem.link?.name.toString(),
                false
            )
            eventBus.publish(
                EventFactory.linkSelected(
                    linkDataItem.collectionItem.link?.name.toString()
                )
            )
        }
    }

    class LinkSelectionListener : DiffCallback<LinksComponentModel>() {
        /**
         * Identity is the position alone, so a different item at the same index is updated in
         * place. Contents are compared by data class equality over all three fields.
         */
        override fun areItemsTheSame(oldItem: LinksComponentModel, newItem: LinksComponentModel): Boolean =
            oldItem.position == newItem.position

        override fun areContentsTheSame(oldItem: LinksComponentModel, newItem: LinksComponentModel): Boolean =
            oldItem == newItem
    }

    /**
     * Data class. Helper container class for collectionItem, componentRenderer and position.
     */
    data class LinksComponentModel(
        val collectionItem: CollectionItem,
        val componentRenderer: ComponentRenderer,
        val position: Int
    )
}
