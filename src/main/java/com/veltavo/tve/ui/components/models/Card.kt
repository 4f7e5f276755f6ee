package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.templateengine.ComponentRenderer

data class Card(
    val collectionItem: CollectionItem,
    val componentRenderer: ComponentRenderer,
    val position: Int = -1,
    val isFallbackItem: Boolean = false,
    val isOnNowRail: Boolean = false
)

/** The card of a row as the card presenter names it. */
typealias CardModel = Card
