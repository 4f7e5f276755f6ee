package com.veltavo.tve.eventtracker.common.usecase.screenplugin

import com.veltavo.tve.eventtracker.plugin.EventPlugin
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Registers a plugin for the screen events of a network flavour.
 */
class ScreenPluginUseCase(private val plugins: EventPluginManager) {
    fun execute(plugin: EventPlugin, flavorNetwork: String) = plugins.register(plugin, flavorNetwork)
}
