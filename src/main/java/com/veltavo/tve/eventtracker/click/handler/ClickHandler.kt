package com.veltavo.tve.eventtracker.click.handler

import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.eventtracker.click.model.ClickPayload
import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends click events to the events collector and remembers the clicked element type.
 */
class ClickHandler(
    private val plugins: EventPluginManager,
    private val store: ScreenInfoStore,
) {
    fun handle(payload: ClickPayload) {
        if (payload is ClickEvent) store.screenInfo = store.screenInfo.copy(lastElementType = payload.elementType)
        plugins.publish("click", payload)
    }
}
