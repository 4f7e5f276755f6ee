/*
 * Click model the tracker receives; ClickPayload carries its screen name. The first companion
 * invoke lets screens build a click under their own argument names, folding several aliases into
 * each field by taking the first non-null one in argument order. The second invoke builds a button
 * click from a destination, a name and a text. Fields that no alias sets keep their defaults:
 * linkBadge stays null, and isBackNavigation, isExitAction and isContentClick stay false.
 */
package com.veltavo.tve.eventtracker.click.model

import com.veltavo.android.events.payloads.enums.AccessType

/**
 * A click on an element: what was clicked, where it sits, and where the click leads.
 */
data class ClickEvent(
    val elementType: String? = null,
    val elementName: String? = null,
    val elementPlacement: Int? = null,
    val aboutPage: String? = null,
    val linkText: String? = null,
    val linkDestination: String? = null,
    val openAction: Boolean = false,
    val isBackNavigation: Boolean = false,
    val isExitAction: Boolean = false,
    val isContentClick: Boolean = false,
    val contentID: String? = null,
    val contentType: String? = null,
    val componentType: String? = null,
    val badge: String? = null,
    val linkBadge: String? = null,
    val userAccessType: AccessType? = null,
    val isPlayable: Boolean? = null,
    val isCmpEvent: Boolean = false,
    val trackingUrl: String? = null,
    val displayText: String? = null,
    val currentSeason: String? = null,
    val collectionID: String? = null,
    override val screenName: String? = null,
) : ClickPayload(screenName) {
    /**
     * The names the app's screens give the click fields: each is one of the fields above (for
     * example targetText, target_text and cta are [linkText]; route is [screenName]).
     */
    companion object {
        /**
         * Priority follows argument order within each group. The element type is taken from
         * elementType, clickElement, targetType, then context_name. The element name is taken from
         * elementName, elementText, blockTitle, then showName. aboutPage comes from screenType,
         * targetPage, then page, and linkDestination from url, targetScreen, then context_type.
         * contentID takes clickUrl before showID, and the screen name takes screenName before
         * route. For example, targetText null with cta "Watch" gives linkText "Watch", but
         * targetText "Play" with the same cta gives "Play". openAction is false when both
         * isNavigateAction and isNavigating are null. pageModule becomes componentType, and
         * contentBadge becomes badge.
         */
        @Suppress("LongParameterList", "FunctionParameterNaming")
        operator fun invoke(
            elementType: String? = null,
            clickElement: String? = null,
            targetType: String? = null,
            context_name: String? = null,
            elementName: String? = null,
            elementText: String? = null,
            blockTitle: String? = null,
            showName: String? = null,
            element_position: Int? = null,
            screenType: String? = null,
            targetPage: String? = null,
            page: String? = null,
            targetText: String? = null,
            target_text: String? = null,
            cta: String? = null,
            url: String? = null,
            targetScreen: String? = null,
            context_type: String? = null,
            isNavigateAction: Boolean? = null,
            isNavigating: Boolean? = null,
            clickUrl: String? = null,
            showID: String? = null,
            contentType: String? = null,
            pageModule: String? = null,
            contentBadge: String? = null,
            userAccessType: AccessType? = null,
            isPlayable: Boolean? = null,
            isCmpEvent: Boolean = false,
            trackingUrl: String? = null,
            displayText: String? = null,
            currentSeason: String? = null,
            collectionID: String? = null,
            screenName: String? = null,
            route: String? = null,
        ) = ClickEvent(
            elementType = elementType ?: clickElement ?: targetType ?: context_name,
            elementName = elementName ?: elementText ?: blockTitle ?: showName,
            elementPlacement = element_position,
            aboutPage = screenType ?: targetPage ?: page,
            linkText = targetText ?: target_text ?: cta,
            linkDestination = url ?: targetScreen ?: context_type,
            openAction = isNavigateAction ?: isNavigating ?: false,
            contentID = clickUrl ?: showID,
            contentType = contentType,
            componentType = pageModule,
            badge = contentBadge,
            userAccessType = userAccessType,
            isPlayable = isPlayable,
            isCmpEvent = isCmpEvent,
            trackingUrl = trackingUrl,
            displayText = displayText,
            currentSeason = currentSeason,
            collectionID = collectionID,
            screenName = screenName ?: route,
        )

        /** A click on a button that opens [destinationUrl]; [elementText] is the button's text. */
        operator fun invoke(destinationUrl: String?, elementName: String?, elementText: String?) = ClickEvent(
            elementName = elementName,
            linkText = elementText,
            linkDestination = destinationUrl,
        )
    }
}
