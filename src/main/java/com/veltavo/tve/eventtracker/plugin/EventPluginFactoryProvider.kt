package com.veltavo.tve.eventtracker.plugin

/**
 * Gives the plugins to register for a network flavour.
 */
class EventPluginFactoryProvider(private val plugins: List<EventPlugin> = emptyList()) {
    fun getPlugins(): List<EventPlugin> = plugins
}
