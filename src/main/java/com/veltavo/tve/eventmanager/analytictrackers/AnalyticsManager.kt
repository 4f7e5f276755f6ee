package com.veltavo.tve.eventmanager.analytictrackers

import com.veltavo.tve.eventmanager.EventManager

/**
 * Gives the event manager that app analytics go through.
 */
class AnalyticsManager(private val eventManager: EventManager) {
    fun getEventManager(): EventManager = eventManager
}
