/*
 * Binds a filterable episode list, such as one chosen by season or channel, into a
 * TabbedContentView, and turns filter and episode taps into render requests. selectFilter must run
 * first: it stores the renderer and locates the active filter, and the other methods read both.
 * Tapping a filter option records its value on the renderer, fires a filter event and asks the
 * click listener for a query extended with that option. Tapping an episode forwards the matching
 * collection item.
 */
package com.veltavo.tve.ui.components.binders

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.FilterOption
import com.veltavo.luna.data.models.FilterRequest
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.apptentive.ApptentiveHelper
import com.veltavo.tve.domain.usecases.ShimmerUseCase
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTrigger
import com.veltavo.tve.eventmanager.componenteventtriggers.FilterClickEvent
import com.veltavo.tve.extensions.getFirstItemId
import com.veltavo.tve.ui.components.mapper.videoMapper
import com.veltavo.tve.ui.components.models.LabelsModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentView
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class FilterBinder(
    val component: TabbedContentView,
    private val clickListener: ComponentRenderer.ClickListener
) : RenderedComponent(component), KoinComponent {

    val eventTriggers: ComponentEventTrigger by inject()
    val filterUseCase: ShimmerUseCase by inject()
    /**
     * Index into componentRenderer.filters. It is -1 when no filter has been chosen or the
     * requested id matched none.
     */
    protected var selectedFilterIndex = -1
    /**
     * Set by selectFilter; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var componentRenderer: ComponentRenderer

    /** Binds a season picker; [bind] runs it unless the binder binds otherwise. */
    open fun bindSeasonPicker(componentRenderer: ComponentRenderer) {}

    override fun bind(componentRenderer: ComponentRenderer) = bindSeasonPicker(componentRenderer)

    open fun selectFilter(
        componentRenderer: ComponentRenderer,
        filterId: String,
        elementType: ClickElement
    ) {
        this.componentRenderer = componentRenderer
        // indexOfFirst gives -1 when no filter has this id, which makes getFilterItems return an
        // empty list.
        selectedFilterIndex =
            componentRenderer.filters.indexOfFirst { it.id == filterId }

        component.bindModel(
            TabbedContentView.TabbedContentComponentModel(
                componentRenderer.title,
                getFilterItems(),
                getEpisodeModels(),
                componentRenderer,
                elementType,
                selectedShow = getHeroMedia()
            )
        )
    }

    /**
     * Maps every renderer item to a card, keeping their order; the index is not used.
     */
    fun getEpisodeModels(): List<VideoCardModel> =
        componentRenderer.items.mapIndexed { index: Int, item: CollectionItem ->
            videoMapper(item, componentRenderer, false)
        }

    fun getFilterItems(): List<LabelsModel> {
        if (selectedFilterIndex == -1) return emptyList()
        return componentRenderer.filters[selectedFilterIndex].options.map { filterOption ->
            LabelsModel(
                filterOption.name,
                ImageAssetUtils.getPrimaryImage(filterOption.images),
                ImageAssetUtils.getSecondaryImage(filterOption.images),
                isSelected = isFilterSelected(filterOption, componentRenderer)
            )
        }
    }

    /**
     * Only called from getFilterItems after the -1 check, since it indexes filters by
     * selectedFilterIndex. Season filters compare against the value stored for this filter, and
     * channel filters against the renderer's first item id. Any other filter id marks no option as
     * selected.
     */
    fun isFilterSelected(
        filterOption: FilterOption,
        componentRenderer: ComponentRenderer,
    ) =
        when (componentRenderer.filters[selectedFilterIndex].id) {
            "seasonNumber" ->
                filterOption.value == componentRenderer.selectedFilterValues[selectedFilterIndex]
            "channel.id" ->
                filterOption.value == componentRenderer.getFirstItemId()
            else -> false
        }

    fun onFilterSelected(index: Int) {
        filterUseCase.setShimmerEnabled(false)
        // getOrNull drops an index past the end of the option list, so such a tap changes nothing.
        val filterOption = componentRenderer.getFilterOptions(selectedFilterIndex).getOrNull(index)
        if (filterOption != null) {
            // Stored before getFilterItems runs below, so the label passed in the event is built
            // with the new selection.
            componentRenderer.selectedFilterValues[selectedFilterIndex] = filterOption.value
            eventTriggers.trigger(
                FilterClickEvent(
                    getFilterItems()[index],
                    index,
                    componentRenderer.componentId,
                    filterOption,
                    componentRenderer.componentType
                )
            )
            // Example: filterQuery "a=1" and parameter "b=2" give the request "a=1,b=2".
            clickListener.onClick(
                componentRenderer,
                FilterRequest(
                    componentRenderer.filterQuery + "," + filterOption.parameter
                )
            )
        }
    }

    open fun onEpisodeClicked(model: VideoCardModel) {
        // Uses the first item with the card's id. With no match, nothing is forwarded or logged.
        val clickedItem =
            componentRenderer.items.find { it.id == model.id }
        if (clickedItem != null) {
            clickListener.onClick(
                componentRenderer,
                clickedItem
            )
            ApptentiveHelper().logEvent("episode_details")
        }
    }

    /**
     * Takes the show of the first item in the first section whose template is "hero". The result
     * is null if any link in that chain is missing or empty.
     */
    fun getHeroMedia(): Show? =
        componentRenderer.page?.sections?.find { section ->
            section.collection?.component?.templateId == "hero"
        }?.collection?.items?.firstOrNull()?.show
}
