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
) : ClickPayload(screenName)
