/*
 * Reports a click on a link-menu item as a click event and then engages Apptentive with the item's
 * title. The title comes from a string resource for unsupported items and from the item itself
 * otherwise. Only described items and external links can carry a destination.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import android.content.Context
import com.veltavo.tve.apptentive.ApptentiveHelper
import com.veltavo.tve.domain.model.ContentItem
import com.veltavo.tve.domain.model.DescribedContentItem
import com.veltavo.tve.domain.model.ExternalLink
import com.veltavo.tve.domain.model.UnsupportedContentItem
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.ui.components.utils.AboutPage

class LinkMenuEventTrigger(
    private val context: Context,
    private val eventManager: EventTracker
) {
    /**
     * linkText uses the item's own title, so for an unsupported item it can differ from
     * elementType and elementName, which use the resource string.
     */
    fun trackLinkMenuClick(item: ContentItem, position: Int, isNavigating: Boolean) {
        val itemTitle = getItemTitle(item)
        val itemLinkUrl = getItemLinkUrl(item)
        // Items of other types, or with a null or empty URL, send no click and trigger no
        // engagement.
        if (itemLinkUrl.isNotEmpty()) {
            eventManager.sendClick(
                ClickEvent(
                    elementPlacement = position,
                    elementType = itemTitle,
                    elementName = itemTitle,
                    linkDestination = itemLinkUrl,
                    aboutPage = AboutPage.LINKMENU.value,
                    linkText = item.title.orEmpty(),
                    openAction = isNavigating
                )
            )
            ApptentiveHelper().engage(itemTitle)
        }
    }

    private fun getItemTitle(item: ContentItem) = when (item) {
        is UnsupportedContentItem -> context.resources.getString(item.titleResId)
        else -> item.title.orEmpty()
    }

    /**
     * The when yields a nullable String, so orEmpty maps a null URL to the same empty string other
     * types get.
     */
    private fun getItemLinkUrl(item: ContentItem) = when (item) {
        is DescribedContentItem -> item.destinationUrl
        is ExternalLink -> item.linkUrl
        else -> ""
    }.orEmpty()
}
