/*
 * Builds the tabbed-content page component: it filters incoming collection items and supplies two
 * renderers whose binders drive the tabbed views. Rendering stores the created binders in the
 * lateinit fields. The click listeners defined here later call back into those stored binders, so
 * a render must run before any filter or item click arrives. The shared hasCollection flag holds
 * back live-now highlight items until onCollectionLoaded has run. Item taps either navigate
 * through the injected URL use case or go to the episode listener or the stored binder.
 */
package com.veltavo.tve.ui.components.factories.tabbedcontent

import com.veltavo.luna.data.models.Collection2
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.LunaComponent.ComponentArguments
import com.veltavo.luna.templateengine.PageType2
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.domain.usecases.UrlNavigationUseCase
import com.veltavo.tve.extensions.getFirstItemEntity
import com.veltavo.tve.ui.components.binders.FilterBinder
import com.veltavo.tve.ui.components.binders.NoOpBinder
import com.veltavo.tve.ui.components.factories.tabbed.content.EpisodeClickHandler
import com.veltavo.tve.ui.components.factories.tabbed.content.EpisodeClickListener
import com.veltavo.tve.ui.components.factories.tabbed.content.TabbedContentType
import com.veltavo.tve.ui.components.mappers.ChannelScheduleMapper
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.presenters.EntitlementPresenter
import com.veltavo.tve.ui.components.views.ItemClickListener
import com.veltavo.tve.ui.components.views.tabbed.content.ContentTabbedItemView
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentClickHandler
import com.veltavo.tve.ui.components.views.tabbed.content.detail.TabbedContentDetailView
import com.veltavo.tve.ui.components.views.tabbed.content.detail.binders.SeasonPickerBinder
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.HighlightTabbedView
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.binders.ChannelPickerBinder
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.binders.HighlightBinder
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget.LiveHighlightWidget
import com.veltavo.tve.utils.HoldingPageScheduleHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Passes the five accepted component types to LunaComponent and implements KoinComponent so the
 * fields below can be resolved with inject().
 */
class TabbedContentTemplate(templateId: String) : LunaComponent(
    templateId, listOf(
        ComponentType.Video, ComponentType.Show, ComponentType.Channel, ComponentType.Season, ComponentType.Taxonomy
    )
), KoinComponent {

    /**
     * Stays false until the first onCollectionLoaded call; addItems reads it to drop live-now
     * highlight items that arrive before then.
     */
    private var hasCollection = false

    override fun hasSingleCollection(): Boolean = true

    /**
     * Resolved lazily from Koin on first access; the URL use case is read only by openItemUrl.
     */
    private val collectionUseCase: UrlNavigationUseCase by inject()
    private val itemMapper: ChannelScheduleMapper by inject()
    private val entitlementPresenter: EntitlementPresenter by inject()

    /**
     * Assigned by the first renderer when it builds a SeasonPickerBinder or ChannelPickerBinder;
     * the filter listener and the list click fallback need that render to have happened first.
     */
    private lateinit var tabbedContentBinder: FilterBinder
    /**
     * Assigned only in the second renderer's HIGHLIGHT branch and read by the highlight click
     * handler.
     */
    private lateinit var highlightRendererBinder: HighlightBinder

    override fun onCollectionLoaded(
        collection: Collection2
    ) {
        // If the base handling calls addItems, the flag is already set by then.
        hasCollection = true
        super.onCollectionLoaded(collection)
    }

    override fun addItems(collectionItems: List<CollectionItem>, clearFirst: Boolean) {
        // For example, a HIGHLIGHT component on the live-now page cancels its pending page request
        // and discards items until the collection loads; every other combination passes items
        // through unchanged.
        if (viewType == TabbedContentType.HIGHLIGHT.value && page?.slug == "live-now") {
            cancelPageRequest(pendingPageRequest)
            if (hasCollection) {
                // on the live-now page the highlight shows the mapped items only once the collection has loaded
                super.addItems(itemMapper.getUpNextItems(collectionItems, collectionItems.getFirstItemEntity()), clearFirst)
            }
        } else {
            super.addItems(collectionItems, clearFirst)
        }
    }

    /**
     * Filter label clicks forward only the clicked index to the stored binder; the label model
     * itself is ignored.
     */
    private val itemClickListener = object : ItemClickListener<LabelsModel> {
        override fun onItemClicked(itemModel: LabelsModel, itemIndex: Int) {
            tabbedContentBinder.onFilterSelected(itemIndex)
        }
    }

    /**
     * Click handler for list views: navigable video cards open their URL, otherwise a supplied
     * episode listener takes priority over the binder; other ListItemModel types do nothing.
     */
    fun createListRenderer(
        componentRenderer: ComponentRenderer,
        arguments: ComponentArguments,
        clickListener: EpisodeClickListener?
    ) = object : TabbedContentClickHandler(componentRenderer, arguments) {
        override fun onTabbedItemSelected(listItemModel: ListItemModel, itemIndex: Int) {
            when (listItemModel) {
                is VideoCardModel -> when {
                    listItemModel.isNavigable() -> openItemUrl(listItemModel)
                    // The DETAIL renderer always passes a newly built EpisodeClickHandler here, so
                    // on that path this branch is taken instead of the binder fallback.
                    clickListener != null -> clickListener.onEpisodeSelected(listItemModel)
                    else -> tabbedContentBinder.onEpisodeClicked(listItemModel)
                }
            }
        }
    }

    /**
     * Highlight click handler: navigable cards open their URL, and any other video card asks the
     * highlight binder to open episode details.
     */
    fun createHighlightRenderer(
        componentRenderer: ComponentRenderer,
        arguments: ComponentArguments
    ) = object : TabbedContentClickHandler(componentRenderer, arguments) {
        override fun onTabbedItemSelected(listItemModel: ListItemModel, itemIndex: Int) {
            when (listItemModel) {
                is VideoCardModel -> when {
                    listItemModel.isNavigable() -> openItemUrl(listItemModel)
                    else -> highlightRendererBinder.openEpisodeDetails()
                }
            }
        }
    }

    private fun openItemUrl(itemModel: VideoCardModel) {
        // A null url is replaced by an empty string, so the navigation call is still made.
        collectionUseCase.navigateToUrl(itemModel.url ?: "", PageType2.URL, itemModel.id)
    }


    /**
     * Order matters: the second renderer passes renderers.first(), the one at index 0, to its
     * HighlightBinder, so reordering this list changes what the highlight binds to.
     */
    override fun createRenderers(): List<ComponentRenderer> = listOf(
        object : ComponentRenderer(this) {
            // Evaluated once when the renderer is constructed, from the page's schedule
            // parameters; later page changes do not update it.
            private val useListLayout: Boolean =
                HoldingPageScheduleHelper.isNetworkSelectorHidden(HoldingPageScheduleHelper.getScheduleParams(this.page))

            override fun render(arguments: ComponentArguments): RenderedComponent? {
                return when (TabbedContentType.fromValue(viewType)) {
                    TabbedContentType.DETAIL -> {
                        val clickHandler = EpisodeClickHandler(this, arguments.clickListener)
                        SeasonPickerBinder(
                            TabbedContentDetailView(
                                arguments.context,
                                lifecycleOwner = arguments.lifecycleOwner,
                                onFilterClickListener = itemClickListener,
                                onTabbedItemClickListener = createListRenderer(
                                    this,
                                    arguments,
                                    clickHandler
                                )
                            ),
                            clickListener = arguments.clickListener
                        ).also { tabbedContentBinder = it }
                    }
                    // When the network selector is hidden, the highlight gets a plain item view
                    // with no filter binder, so tabbedContentBinder is not assigned on this path.
                    TabbedContentType.HIGHLIGHT -> when (useListLayout) {
                        true -> NoOpBinder(ContentTabbedItemView(arguments.context))
                        false -> ChannelPickerBinder(
                            HighlightTabbedView(
                                arguments.context,
                                onFilterClickListener = itemClickListener
                            ),
                            clickListener = arguments.clickListener
                        ).also { tabbedContentBinder = it }
                    }
                    else -> NoOpBinder(ContentTabbedItemView(arguments.context))
                }
            }

            override fun canHandle(componentRenderer: ComponentRenderer): Boolean {
                return true
            }
        },
        object : ComponentRenderer(this) {

            init {
                // HIGHLIGHT components switch this renderer to list layout at construction, before
                // any render call.
                if (viewType == TabbedContentType.HIGHLIGHT.value) {
                    setUseListLayout(true)
                }
            }

            override fun render(arguments: ComponentArguments): RenderedComponent? {
                return when (TabbedContentType.fromValue(viewType)) {
                    TabbedContentType.HIGHLIGHT -> {
                        // Binds the live highlight widget, which reports page requests through the
                        // argument listener, and stores the binder for the highlight click
                        // handler.
                        HighlightBinder(
                            LiveHighlightWidget(context = arguments.context,
                                lifecycleOwner = arguments.lifecycleOwner,
                                onTabbedItemClickListener = createHighlightRenderer(this, arguments),
                                pageRequestListener = arguments.pageRequestListener),
                            itemClickListener = arguments.clickListener,
                            componentRenderer = renderers.first()
                        ).also { highlightRendererBinder = it }
                    }
                    else -> NoOpBinder(ContentTabbedItemView(arguments.context))
                }
            }

            override fun canHandle(componentRenderer: ComponentRenderer): Boolean {
                return false
            }
        }
    )
}
