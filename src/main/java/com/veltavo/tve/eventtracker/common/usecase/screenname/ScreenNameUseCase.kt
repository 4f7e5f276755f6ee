package com.veltavo.tve.eventtracker.common.usecase.screenname

import com.veltavo.tve.eventtracker.click.model.ClickPayload
import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Names the tracked screen after the click's screen name and sends the click.
 */
class ScreenNameUseCase(
    private val plugins: EventPluginManager,
    private val store: ScreenInfoStore,
) {
    fun execute(payload: ClickPayload) {
        store.screenInfo = store.screenInfo.copy(screenName = payload.screenName)
        plugins.publish("click", payload)
    }
}
