/*
 * Turns clicks on collection items, tabs and filters into tracker ClickEvents. The item and tab
 * paths all end in trackItemClicked. It takes the element type and the content type from the
 * item's typeName, the page from the renderer's templateId and the component from its componentId,
 * and it marks every such event as a content click. The filter path builds a smaller button event
 * of its own.
 */
package com.veltavo.tve.eventmanager.componenteventtriggers

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.ui.components.utils.ClickElement

/**
 * Sends the clicks on a component's items, tabs and filters through the event tracker.
 */
class ComponentEventTrigger(private val eventTracker: EventTracker) {

    fun trigger(collectionItem: CollectionItem, position: Int, componentRenderer: ComponentRenderer, targetText: String?) {
        // Always reported as navigating; the caller supplies the link text.
        trackItemClicked(collectionItem, position, componentRenderer, targetText, true)
    }

    fun triggerContentItemClick(collectionItem: CollectionItem, position: Int, componentRenderer: ComponentRenderer) {
        // Uses the item's title as the link text, so the element name and the link text match.
        trackItemClicked(collectionItem, position, componentRenderer, collectionItem.title, true)
    }

    fun onItemClicked(collectionItem: CollectionItem, position: Int, componentRenderer: ComponentRenderer) =
        triggerContentItemClick(collectionItem, position, componentRenderer)

    fun trackItemClicked(
        collectionItem: CollectionItem,
        position: Int,
        componentRenderer: ComponentRenderer,
        targetText: String?,
        isNavigating: Boolean,
    ) {
        eventTracker.sendClick(
            ClickEvent(
                elementType = collectionItem.typeName,
                elementName = collectionItem.title,
                elementPlacement = position,
                aboutPage = componentRenderer.templateId,
                linkText = targetText,
                contentID = collectionItem.id,
                contentType = collectionItem.typeName,
                componentType = componentRenderer.componentId,
                openAction = isNavigating,
                isContentClick = true,
            )
        )
    }

    /**
     * The selected tab's index is sent as the element placement, and the tracking id value is sent
     * as the link text.
     */
    fun trackTabSelected(
        collectionItem: CollectionItem,
        selectedTabIndex: Int,
        componentRenderer: ComponentRenderer,
        trackingIdValue: String?,
        isNavigating: Boolean,
    ) {
        trackItemClicked(collectionItem, selectedTabIndex, componentRenderer, trackingIdValue, isNavigating)
    }

    /**
     * The filter item and option are turned to text only when not null, so a missing one gives a
     * null field. The shown position becomes the placement, and componentId fills componentType.
     */
    fun trigger(event: FilterClickEvent) {
        eventTracker.sendClick(
            ClickEvent(
                elementType = ClickElement.BUTTON.value,
                elementName = event.filterItem?.toString(),
                elementPlacement = event.position,
                componentType = event.componentId,
                linkText = event.filterOption?.toString(),
            )
        )
    }
}
