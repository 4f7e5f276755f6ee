package com.veltavo.tve.eventmanager.componenteventtriggers

/**
 * A filter option chosen on a component: the shown item, its position, the component and the
 * option.
 */
data class FilterClickEvent(
    val filterItem: Any?,
    val position: Int,
    val componentId: String,
    val filterOption: Any?,
    val componentType: Any?,
)
