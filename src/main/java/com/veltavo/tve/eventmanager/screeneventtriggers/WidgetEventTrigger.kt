/*
 * Turns clicks on widget items into click events, one per long press, info button press or
 * load-more press. Long and info presses share trackItemClick, which fills content fields from the
 * item model, while load more sends only the button text at the episode-list location. The badging
 * use case gates linkBadge: it is "New" only when badging is enabled and the item is flagged new,
 * and the item's badge text is kept only for show items.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.presentation.badge.BadgingUseCase
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ClickElement

class WidgetEventTrigger(
    private val eventManager: EventTracker,
    private val badgingUseCase: BadgingUseCase
) {
    fun trackWidgetItemClick(widgetItemClickType: WidgetItemClickType) {
        // Each subclass of the sealed type goes to its own tracker.
        when (widgetItemClickType) {
            is WidgetItemClickType.WidgetItemLongClick -> {
                trackLongClick(widgetItemClickType)
            }

            is WidgetItemClickType.WidgetItemInfoButtonClick -> trackInfoButtonClick(widgetItemClickType)
            is WidgetItemClickType.WidgetItemLoadMoreButtonClick -> trackLoadMoreClick(widgetItemClickType)
        }
    }

    private fun trackLoadMoreClick(data: WidgetItemClickType.WidgetItemLoadMoreButtonClick) {
        eventManager.sendClick(
            ClickEvent(
                elementPlacement = 0,
                elementType = ClickElement.LOADMORE.value,
                elementName = data.targetText,
                aboutPage = AboutPage.EPISODELIST.value,
                linkText = data.targetText
            )
        )
    }

    private fun trackLongClick(
        data: WidgetItemClickType.WidgetItemLongClick
    ) {
        // A long press from continue watching is reported as a removal, any other as the favourite
        // button; both use the content grid and the item's real position.
        val elementType = if (data.isFromContinueWatching) {
            ClickElement.REMOVE_FROM_CONTINUE_WATCHING
        } else {
            ClickElement.FAVBUTTON
        }

        trackItemClick(
            listItemModel = data.listItemModel,
            position = data.position,
            elementType = elementType,
            locationType = AboutPage.CONTENTGRID,
            linkBadge = getBadgeLabel(data.isNew)
        )
    }

    private fun trackInfoButtonClick(
        data: WidgetItemClickType.WidgetItemInfoButtonClick
    ) {
        // Info presses always use placement zero and the episode-list location, whatever the
        // item's position.
        trackItemClick(
            listItemModel = data.listItemModel,
            position = 0,
            elementType = ClickElement.INFOBUTTON,
            locationType = AboutPage.EPISODELIST,
            linkBadge = getBadgeLabel(data.isNew)
        )
    }

    /**
     * linkText prefers the primary link, then the secondary one, then an empty string. openAction
     * is always false and isContentClick always true here.
     */
    private fun trackItemClick(
        listItemModel: ComponentModel2,
        position: Int,
        elementType: ClickElement,
        locationType: AboutPage,
        linkBadge: String?
    ) {
        eventManager.sendClick(
            ClickEvent(
                elementType = elementType.value,
                elementPlacement = position,
                aboutPage = locationType.value,
                componentType = getItemTypeLabel(listItemModel.type),
                contentID = listItemModel.id,
                elementName = listItemModel.title,
                badge = getItemBadgeText(listItemModel),
                linkBadge = linkBadge,
                linkText = listItemModel.primaryLink ?: listItemModel.secondaryLink.orEmpty(),
                contentType = listItemModel.contentType,
                openAction = false,
                isContentClick = true
            )
        )
    }

    /**
     * Only shows, videos and links get a label; any other type, including null, leaves
     * componentType null.
     */
    private fun getItemTypeLabel(type: ComponentType?): String? {
        return when (type) {
            ComponentType.ShowsComponentType -> "show"

            ComponentType.VideosComponentType -> "video"

            ComponentType.LinksComponentType -> "link"
            else -> null
        }
    }

    /**
     * A null isNew counts as not new, so with badging enabled and isNew null the result is null.
     */
    private fun getBadgeLabel(isNew: Boolean?): String? {
        return if (badgingUseCase.isEnabled() && isNew == true) "New" else null
    }

    /**
     * Only show items pass their badge text on; videos, links and the rest send null.
     */
    private fun getItemBadgeText(listItemModel: ComponentModel2): String? {
        return when (listItemModel.type) {
            ComponentType.ShowsComponentType -> listItemModel.badgeText

            else -> null
        }
    }
}
