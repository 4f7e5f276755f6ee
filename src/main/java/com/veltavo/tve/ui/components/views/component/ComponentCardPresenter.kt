/*
 * A Leanback presenter that creates card views for a grid row, fills them with models built from
 * collection items, and wires their click, focus and key handling. The card view type is chosen
 * from the current ComponentRenderer's templateId when a holder is created, and each bind maps the
 * Card's CollectionItem through ItemMappers into the model for that view. A click records a
 * collection event and passes the item to CardViewsClickPresenter. A loading result goes through
 * the entitlement check and then to My List navigation or the renderer click listener, and an
 * error result opens a sign-in dialog whose result comes back through handleCardType. Focus on the
 * row-end position asks for the next page. componentRenderer can be replaced through
 * updateComponentRenderer and is read again at each create and bind, and itemLongClickListener
 * must be assigned before a poster or standard card is long-pressed.
 */
package com.veltavo.tve.ui.components.views.component

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.Presenter
import androidx.lifecycle.ViewModelStoreOwner
import com.veltavo.common.findActivity
import com.veltavo.common.isCategoryItem
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ImageSource
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.PageRequestListener
import com.veltavo.luna.templateengine.PageType2
import com.veltavo.luna.templateengine.pagination.PaginationRequest
import com.veltavo.scitve.R
import com.veltavo.tve.domain.usecases.UrlNavigationUseCase
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTrigger
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTriggers
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.extensions.doesHomePageHaveMyListRail
import com.veltavo.tve.extensions.getFirstItemTypeCode
import com.veltavo.tve.extensions.makeFocusableAndClickable
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.entitlement.EntitlementHandler
import com.veltavo.tve.presentation.fragments.SignInFragment
import com.veltavo.tve.presentation.interfaces.ItemSelectListener
import com.veltavo.tve.presentation.presenters.CardViewsClickPresenter
import com.veltavo.tve.presentation.presenters.PresenterState
import com.veltavo.tve.presentation.viewmodels.SearchViewModel
import com.veltavo.tve.ui.components.factories.contentgrid.CardTemplateType
import com.veltavo.tve.ui.components.factories.contentgrid.ContentGridTemplateFactory
import com.veltavo.tve.ui.components.mapper.ItemMappers
import com.veltavo.tve.ui.components.models.Card
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.CardModel
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.views.BaseWidgetView
import com.veltavo.tve.ui.components.views.atom.AtomRoundedImage
import com.veltavo.tve.ui.components.views.contentgrid.DefaultCardView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Adapter for displaying the CardView widgets in the grid
 */
internal class ComponentCardPresenter(
    var componentRenderer: ComponentRenderer?,
    open val context: Context,
    val clickListener: ComponentRenderer.ClickListener,
    val focusListener: ComponentRenderer.ComponentCallbacks2,
    val arguments: LunaComponent.ComponentArguments,
    viewModelStoreOwner: ViewModelStoreOwner,
) : Presenter(), KoinComponent {

    /**
     * These dependencies are resolved through Koin's lazy inject, so each is looked up on first
     * use rather than when the presenter is built.
     */
    private val cardViewsClickPresenter: CardViewsClickPresenter by inject()
    val componentEventTrigger: ComponentEventTrigger by inject()
    open val eventTracker: EventTracker by inject()
    private val contentUseCase: UrlNavigationUseCase by inject()
    /**
     * Resolved lazily on first access, in the store of the owner passed in.
     */
    val viewModel: SearchViewModel by viewModelStoreOwner.viewModel()
    val componentEventManager: ComponentEventTriggers by inject()
    open val entitlementManager: EntitlementHandler by inject()

    /**
     * Only the long-press lambdas of poster and standard cards read this, so it must be set before
     * such a card is long-pressed, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var itemLongClickListener: ItemSelectListener

    /**
     * Items that are not a Card report position 0, so focus and impression handling for them acts
     * as if they were the first item.
     */
    private fun getPosition(noImageItem: Any?) =
        when (noImageItem) {
            is Card -> noImageItem.position
            else -> 0
        }

    /**
     * Returns null for anything that is not a Card, and every bind method then skips the item.
     */
    private fun getCollectionItem(item: Any?) =
        when (item) {
            is Card -> item.collectionItem
            else -> null
        }

    /**
     * Reads the Card's fallback flag. A non-Card is never treated as a fallback item.
     */
    private fun isOnNow(item: Any?) =
        when (item) {
            is Card -> item.isFallbackItem
            else -> false
        }

    fun createVideoModel(item: CollectionItem): ComponentModel2? {
        // indexOf returns -1 for an item missing from the renderer list, and the coercion turns
        // that into 0. A null renderer gives a null index.
        val index = componentRenderer?.items?.indexOf(item)?.coerceAtLeast(0)
        val videoModel = componentRenderer?.let {
            ItemMappers.videoMapper.invoke(item, it, true)
        }
        // The video mapper is not given the index, so the model's parentIndex is set here after
        // mapping.
        videoModel?.parentIndex = index
        return videoModel
    }

    /**
     * Returns null when no renderer is set. Otherwise it returns whatever model the dispatcher
     * builds for the item at its position in the renderer list.
     */
    open fun createCardModel(collectionItem: CollectionItem): ComponentModel2? {
        val index = componentRenderer?.items?.indexOf(collectionItem)?.coerceAtLeast(0)
        val cardModel = componentRenderer?.let {
            ItemMappers.dispatcher
                .invoke(collectionItem, it, index) as ComponentModel2?
        }?.apply {
            // Only VideoCardModel and ListShowModel take the parent index. Other model types are
            // returned unchanged.
            when (this) {
                is VideoCardModel -> parentIndex = index
                is ListShowModel -> setParentIndex(index)
            }
        }
        return cardModel
    }

    fun createCardView(componentType: String?): View =
        when (CardTemplateType.from(componentType ?: "")) {
            CardTemplateType.POSTER_PRIMARY, CardTemplateType.POSTER_SECONDARY, CardTemplateType.POSTER_SECONDARY_FAVORITE -> {
                ShowCardView(
                    context,
                    removeItemOnLongPress = { id, position ->
                        itemLongClickListener.onItemSelected(id, position)
                    },
                    alias = componentRenderer?.page?.name,
                    pageRequestListener = componentRenderer?.let {
                        // Cards receive the page request listener only when
                        // filterPageRequestListener lets it through, and they receive null when no
                        // renderer is set.
                        filterPageRequestListener(it, arguments.pageRequestListener)
                    },
                    lifecycleOwner = arguments.lifecycleOwner
                ).apply {
                    setInfoVisibility(View.VISIBLE)
                }
            }
            CardTemplateType.DETAIL -> {
                DetailCardView(
                    context
                )
                    .apply {
                        setInfoVisibility(View.VISIBLE)
                    }
            }
            CardTemplateType.STANDARD, CardTemplateType.DETAIL_FAVORITE, CardTemplateType.STANDARD_PRIMARY, CardTemplateType.STANDARD_SECONDARY -> {
                VideoCardView(
                    context = context,
                    templateId = componentRenderer?.templateId,
                    removeItemOnLongPress = { id, position ->
                        itemLongClickListener.onItemSelected(id.orEmpty(), position)
                    },
                    alias = componentRenderer?.page?.name,
                    pageRequestListener = componentRenderer?.let {
                        filterPageRequestListener(it, arguments.pageRequestListener)
                    },
                    lifecycleOwner = arguments.lifecycleOwner
                ).apply {
                    setInfoVisibility(View.VISIBLE)
                }
            }
            CardTemplateType.CIRCLE -> {
                NetworkCardWidget(context)
            }
            else -> {
                DefaultCardView(context)
            }
        }

    fun isLastVisibleItem(
        componentRenderer: ComponentRenderer,
        hasFocus: Boolean,
        position: Int,
    ) = componentRenderer.let {
        // A column count of zero or less is treated as one column, so the index arithmetic below
        // still works.
        val numOfColumns = if (componentRenderer.config.columnCount > 0) {
            componentRenderer.config.columnCount
        } else {
            1
        }
        // True only for a focused item on a non-secondary template whose position equals item
        // count minus columns. For example, with 10 items and 4 columns, focusing position 6
        // qualifies.
        !ContentGridTemplateFactory(componentRenderer.templateId)
            .isSecondaryTemplate() &&
            hasFocus &&
            position == componentRenderer.items.size - numOfColumns
    }

    fun filterPageRequestListener(
        componentRenderer: ComponentRenderer,
        pageRequestListener: PageRequestListener?,
    ): PageRequestListener? =
        if (!componentRenderer.doesHomePageHaveMyListRail()) {
            null
        } else {
            pageRequestListener
        }

    fun handleCardType(
        item: Any,
        type: PresenterState,
        isFallbackItem: Boolean,
    ) {
        // Only LoadingState continues, and it passes scrollPageToTop true. Every other state from
        // the sign-in result is ignored.
        if (type == PresenterState.LoadingState) {
            handleItemClick(item, isFallbackItem, true)
        }
    }

    fun showVideoPlayer(
        videoModel: VideoCardModel?,
        item: Any,
        isFallbackItem: Boolean,
    ) {
        // The callback sends LoadingState to the entitlement and category flow and ErrorState to
        // the sign-in dialog. All other states do nothing.
        cardViewsClickPresenter.handleCardClick(
            videoModel,
            item,
            false,
        ) { listItem, type ->
            when (type) {
                PresenterState.LoadingState -> {
                    handleFallbackItem(listItem, isFallbackItem)
                }
                PresenterState.ErrorState -> {
                    showSignInFragment(listItem, isFallbackItem)
                }
                else -> { }
            }
        }
    }

    fun openLink(itemModel: VideoCardModel) {
        (itemModel.video?.imageSource as? ImageSource.ImageUrl)?.url?.let {
            contentUseCase.navigateToUrl(
                it,
                PageType2.URL,
            )
        }
    }

    fun requestPage(
        componentRenderer: ComponentRenderer,
        paginationRequestType: PaginationRequest.RequestType,
    ) {
        // No request is sent when the config reports no next page, so focus events at the row end
        // do nothing after the last page.
        if (componentRenderer.config.hasNextPage) {
            arguments.paginationListener.onPageRequest(componentRenderer.componentId, paginationRequestType)
        }
    }

    fun showSignInFragment(
        item: Any,
        isFallbackItem: Boolean,
    ) {
        val signInFragment = SignInFragment.newInstance(AuthEntryPoint.DEFAULT_ROW_ITEM)
        // The result handler is registered before the dialog is shown, so a later sign-in result
        // comes back through handleCardType with the same fallback flag.
        cardViewsClickPresenter.handleSignInResult(item, signInFragment.resultHandler()) { it, cardViewType ->
            handleCardType(it, cardViewType, isFallbackItem)
        }
        (findActivity(context) as? FragmentActivity)?.supportFragmentManager?.let {
            signInFragment.show(it, signInFragment.tag)
        }
    }

    fun handleFallbackItem(
        item: Any?,
        isFallbackItem: Boolean,
    ) {
        // An item that is not a CollectionItem becomes null here and is still passed to the
        // entitlement handler.
        val collectionItem = item as? CollectionItem

        // check if item is Category Item
        entitlementManager.handleCollectionItemClick(context, collectionItem) {
            // The block runs only once the entitlement handler invokes it. Category items whose
            // link path matches the My List card link open the main activity with fixed tab extras
            // instead of the normal click.
            if (collectionItem.isCategoryItem) {
                // check if item links to My List
                val item = collectionItem?.link
                val isMyListPage = collectionItem?.link?.path == AboutPage.MYLIST_CARD_LINK.path
                if (item.isCategoryItem && isMyListPage) {
                    // Go to My List page directly
                    startActivityWithExtras(
                        bundleOf(
                            "DEFAULT_TAB_INDEX" to 4,
                            "account" to 1,
                            "SELECTED_TAB_INDEX" to componentRenderer?.getFirstItemTypeCode(),
                        ),
                    )
                    // This returns from the entitlement lambda only, which skips the generic item
                    // click below.
                    return@handleCollectionItemClick
                }
            }

            // The inner item from the My List check is out of scope here, so this tests the
            // function parameter cast to Channel. An item that matches neither check is not
            // clicked at all.
            if (collectionItem.isCategoryItem || (item as? Channel).isCategoryItem) {
                handleItemClick(item, isFallbackItem)
            }
        }
    }

    fun startActivityWithExtras(extras: Bundle) {
        // The intent action is the app's package name string, and CLEAR_TOP removes activities
        // above an existing instance of the target.
        val intent = Intent(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    fun handleItemClick(
        item: Any?,
        isFallbackItem: Boolean,
        scrollPageToTop: Boolean = false,
    ) {
        // Fallback items do not use the renderer click listener. They open the link stored in
        // their VideoCardModel, and nothing happens if no such model can be built.
        if (isFallbackItem) {
            (item as? CollectionItem)?.let {
                createCardModelOrNull(it)?.let { videoCardModel ->
                    openLink(videoCardModel)
                }
            }
        } else {
            // Without a renderer the click is dropped.
            componentRenderer?.let { clickListener.onItemClick(it, item, scrollPageToTop = scrollPageToTop) }
        }
    }

    fun onFocusChanged(
        hasFocus: Boolean,
        position: Int,
    ) {
        componentRenderer?.let {
            // Pagination is tied to focus: reaching the row-end position asks for an immediate
            // page load.
            if (isLastVisibleItem(
                    it,
                    hasFocus,
                    position,
                )
            ) {
                requestPage(
                    it,
                    PaginationRequest.RequestType.ImmediateRequest,
                )
            }
        }
    }

    /**
     * Returns null when no renderer is set or when the dispatcher's model is not a VideoCardModel.
     */
    fun createCardModelOrNull(it: CollectionItem): VideoCardModel? {
        val index = componentRenderer?.items?.indexOf(it)?.coerceAtLeast(0)
        var videoCardModel: VideoCardModel? = null
        componentRenderer?.let { componentRenderer ->
            ItemMappers.dispatcher
                .invoke(it, componentRenderer, index).apply {
                    if (this is VideoCardModel) {
                        videoCardModel = this
                    }
                }
        }

        return videoCardModel
    }

    fun updateComponentRenderer(componentRenderer: ComponentRenderer) {
        this.componentRenderer = componentRenderer
    }

    private fun applyRowSpacing(
        parent: ViewGroup?,
        view: View,
        componentType: String?,
    ) {
        // This changes the parent grid's spacing and padding each time a view is created. CIRCLE
        // only zeroes the spacing. DETAIL and STANDARD zero the spacing and use the episodes start
        // padding. Every other type uses the shows spacing with the left padding kept. Each branch
        // that pads sets top padding to 0.
        when (CardTemplateType.from(componentType ?: "")) {
            CardTemplateType.CIRCLE -> {
                (parent as? HorizontalGridView)?.apply {
                    horizontalSpacing = 0
                }
            }
            CardTemplateType.DETAIL, CardTemplateType.STANDARD -> {
                (parent as? HorizontalGridView)?.apply {
                    horizontalSpacing = 0

                    setPadding(
                        view.resources?.getDimensionPixelSize(R.dimen.row_padding_start_episodes)
                            ?: 0,
                        0,
                        paddingRight,
                        paddingBottom,
                    )
                }
            }
            else -> {
                (parent as? HorizontalGridView)?.apply {
                    // A view without resources falls back to 0 spacing.
                    val horizontalPadding =
                        view.resources?.getDimensionPixelSize(R.dimen.row_item_space_for_shows)
                            ?: 0
                    horizontalSpacing = horizontalPadding
                    setPadding(paddingLeft, 0, paddingRight, paddingBottom)
                }
            }
        }
    }

    fun triggerCollectionEvent(
        collectionItem: CollectionItem,
        position: Int,
    ) {
        // The collection event is sent only while a renderer is set.
        componentRenderer?.let { componentRenderer ->
            componentEventTrigger
                .onItemClicked(collectionItem, position, componentRenderer)
        }
    }

    private fun bindClickListener(
        viewHolder: ViewHolder,
        item: Any,
    ) {
        // Each bind replaces the previous listener, so a recycled view always acts on its latest
        // item.
        viewHolder.view.setOnClickListener {
            // If search results are greater than zero, set searchAbandonTracked to true.
            viewModel.searchAbandonTracked = viewModel.searchResultCount > 0
            (item as? Card)?.let { cardModel ->
                val collectionItem = cardModel.collectionItem
                val position = getPosition(item)
                val isFallbackItem = isOnNow(item)
                // A Card without a collection item neither fires an event nor opens the player.
                collectionItem?.let {
                    triggerCollectionEvent(collectionItem, position)
                    showVideoPlayer(
                        createCardModelOrNull(collectionItem),
                        collectionItem,
                        isFallbackItem,
                    )
                }
            }
        }
    }

    open fun bindFocusListener(
        viewHolder: ViewHolder,
        item: Any,
    ) {
        // Each view type gets its own focus visuals, and the pagination check then runs with the
        // bound item's position.
        viewHolder.view.setOnFocusChangeListener { cardView, hasFocus ->
            when (cardView) {
                is ShowCardView -> {
                    cardView.applyFocusState(hasFocus)
                }
                is VideoCardView -> {
                    cardView.applyFocusState(hasFocus)
                    cardView.setFallbackColor(hasFocus)
                }
                is DetailCardView -> {
                    cardView.setTextColor(hasFocus)
                }
                is NetworkCardWidget -> {
                    cardView.animateFocus(hasFocus)
                }
                else -> { }
            }
            onFocusChanged(hasFocus, getPosition(item))
        }
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        item: Any,
    ) {
        // Data is bound before the listeners. All three listeners capture this item, so they
        // follow the holder's current binding.
        bindViewHolder(viewHolder, item)

        bindClickListener(viewHolder, item)
        bindFocusListener(viewHolder, item)
        bindKeyListener(viewHolder, item)
    }

    open fun bindKeyListener(
        viewHolder: ViewHolder,
        item: Any,
    ) {
        // Every key except DPAD right reports focus for CardModel items. Returning false leaves
        // the key event unconsumed, so normal navigation still runs.
        viewHolder.view.setOnKeyListener { _: View, keyCode: Int, _: KeyEvent? ->
            // if keyCode is not RIGHT_KEY and the item is CardModel
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (item is CardModel) {
                    focusListener.onItemFocused(item.componentRenderer.id, true)
                }
            }

            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val cardView: View
        // The view type comes from the renderer's templateId at creation time. Holders made before
        // updateComponentRenderer keep their earlier type.
        cardView = createCardView(componentRenderer?.templateId)

        applyRowSpacing(parent, cardView, componentRenderer?.templateId)

        // Cards are made focusable and clickable so D-pad focus and the click listener reach them.
        cardView.makeFocusableAndClickable()

        return ViewHolder(cardView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // Release the card image when the view is recycled
        if (viewHolder?.view is BaseWidgetView<*>) {
            viewHolder?.view?.findViewById<AtomRoundedImage>(R.id.cardImage)?.setImageDrawable(null)
        }
    }

    private fun bindViewHolder(
        viewHolder: ViewHolder,
        item: Any,
    ) {
        // DefaultCardView holders match no branch, so they get listeners but no data.
        when (viewHolder.view) {
            is ShowCardView -> {
                bindPosterCard(viewHolder, item)
            }
            is VideoCardView -> {
                bindStandardCard(viewHolder, item)
            }
            is DetailCardView -> {
                bindDetailCard(viewHolder, item)
            }
            is NetworkCardWidget -> {
                bindNetworkCard(viewHolder, item)
            }
        }
    }

    open fun bindDetailCard(
        viewHolder: ViewHolder,
        bindItem: Any,
    ) {
        getCollectionItem(bindItem)?.let {
            val cardViewData = createCardModel(it)
            (viewHolder.view as DetailCardView).apply {
                cardViewData?.let {
                    bindModel(cardViewData)
                }
                setCollectionItem(it)
            }
        }
    }

    open fun bindNetworkCard(
        viewHolder: ViewHolder,
        bindItem: Any,
    ) {
        getCollectionItem(bindItem)?.let {
            val cardViewData = createCardModel(it)
            (viewHolder.view as NetworkCardView).apply {
                cardViewData?.let {
                    bindModel(cardViewData)
                }
            }
        }
    }

    private fun bindPosterCard(
        viewHolder: ViewHolder,
        bindItem: Any,
    ) {
        val collectionItem = getCollectionItem(bindItem)
        val position = getPosition(bindItem)
        collectionItem?.let {
            // When no model is built, the card gets no new model or impression callback, but its
            // position and collection item are still updated.
            createCardModel(collectionItem)?.let {
                (viewHolder.view as ShowCardView).apply {
                    bindModel(it)
                    // The impression callback keeps the model and position from this bind.
                    setImpressionEventToTrigger {
                        trackImpression(it, position)
                    }
                }
            }
            (viewHolder.view as ShowCardView).apply {
                setPosition(position)
                setCollectionItem(collectionItem)
            }
        }
    }

    private fun bindStandardCard(
        viewHolder: ViewHolder,
        bindItem: Any,
    ) {
        val collectionItem = getCollectionItem(bindItem)
        val position = getPosition(bindItem)

        val isOnNow = isOnNow(bindItem)

        collectionItem?.let {
            val cardViewData =
                if (isOnNow) {
                    createVideoModel(collectionItem)
                } else {
                    createCardModel(collectionItem)
                }
            (viewHolder.view as VideoCardView).apply {
                setPosition(position)
                setCollectionItem(collectionItem)
                cardViewData?.let {
                    // bindItem is a Card here because getCollectionItem returns a non-null value
                    // only for a Card. A missing on-now flag counts as false.
                    setIsOnNowRail((bindItem as Card?)?.isOnNowRail ?: false)
                    bindModel(cardViewData)
                }
            }
        }
    }

    companion object
}
