/*
 * Sends impressions of list cards, heroes, network hub banners and end cards, and the player's Up
 * next and control clicks, to the event tracker. Each impression is an ImpressionPayload made of
 * an id and a type string naming the card kind. No state is kept, so every call sends exactly one
 * event and calls may come in any order.
 */
package com.veltavo.tve.eventmanager.componenteventtriggers

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ImageAsset
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.eventtracker.impression.model.ImpressionPayload
import com.veltavo.tve.ui.components.models.HeroComponentModel
import com.veltavo.tve.ui.components.models.HeroNetworkHubModel
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.utils.ClickElement

/**
 * Sends the impressions of the cards a component shows, and the player's control clicks, through
 * the event tracker.
 */
class ComponentEventTriggers(private val eventTracker: EventTracker) {

    /**
     * Only network cards get a type; any other list item is sent with a null type.
     */
    fun trackImpression(model: ListItemModel, isNetwork: Boolean = false) {
        eventTracker.sendImpression(ImpressionPayload(model.id, type = if (isNetwork) "network" else null))
    }

    /** [trackImpression] under the name the highlight widget calls. */
    fun track(model: ListItemModel, isNetwork: Boolean = false) = trackImpression(model, isNetwork)

    /**
     * Show cards with and without a channel get different types, "show" and "show-no-channel".
     */
    fun trackShowImpression(componentModel: ListItemModel, hasChannel: Boolean) {
        val type = if (hasChannel) "show" else "show-no-channel"
        eventTracker.sendImpression(ImpressionPayload(componentModel.id, type = type))
    }

    fun trackVideoImpression(componentModel: ListItemModel) {
        eventTracker.sendImpression(ImpressionPayload(componentModel.id, type = "video"))
    }

    fun trackLinkImpression(componentModel: ListItemModel) {
        eventTracker.sendImpression(ImpressionPayload(componentModel.id, type = "link"))
    }

    fun trackPositionedLinkImpression(componentModel: ListItemModel) = trackLinkImpression(componentModel)

    /**
     * End cards are the one impression here that carries a position, which may be null.
     */
    fun reportReady(contentId: String, position: Int?) {
        eventTracker.sendImpression(ImpressionPayload(contentId, type = "end-card", position = position))
    }

    /**
     * The element type is the control the caller passes; both Up next clicks are sent with the
     * page "play-next".
     */
    fun onPlayNextClose(element: ClickElement) {
        eventTracker.sendClick(ClickEvent(elementType = element.value, aboutPage = "play-next"))
    }

    /**
     * When the countdown runs out, this is recorded as an opening action with element NONE, as no
     * control was clicked.
     */
    fun onPlayNextCountdownEnd() {
        eventTracker.sendClick(
            ClickEvent(elementType = ClickElement.NONE.value, aboutPage = "play-next", openAction = true)
        )
    }

    /**
     * The link text is the ad title while one is set, else the internal name; the item type is
     * sent as the content type.
     */
    fun trigger(event: ComponentClickEvent) {
        eventTracker.sendClick(
            ClickEvent(
                elementType = event.element.value,
                elementName = event.itemName,
                contentType = event.itemType,
                linkText = event.adTitle ?: event.internalName,
            )
        )
    }

    fun getItemName(collectionItem: CollectionItem): String? = collectionItem.title

    fun getItemType(collectionItem: CollectionItem): String = collectionItem.typeName

    /** Impressions of a network hub banner, of a hero's image and of a content hero. */
    fun track(model: HeroNetworkHubModel) {
        eventTracker.sendImpression(ImpressionPayload(model.id, type = "network-hub"))
    }

    /**
     * Keyed by the image's src rather than by an item id.
     */
    fun trackImage(image: ImageAsset) {
        eventTracker.sendImpression(ImpressionPayload(image.src, type = "hero-image"))
    }

    /**
     * The hero is reported by its show's id.
     */
    fun trackHero(model: HeroComponentModel) {
        eventTracker.sendImpression(ImpressionPayload(model.show.id, type = "hero"))
    }
}
