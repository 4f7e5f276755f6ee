package com.veltavo.tve.eventmanager.componenteventtriggers

import com.veltavo.tve.ui.components.utils.ClickElement

/**
 * A click on a player control: the item playing, the control, the video up next, the item type
 * ("ad" during an ad), the ad title and the item's internal name.
 */
data class ComponentClickEvent(
    val itemName: String?,
    val element: ClickElement,
    val upNextVideo: Any?,
    val itemType: String?,
    val adTitle: String?,
    val internalName: String?,
)
