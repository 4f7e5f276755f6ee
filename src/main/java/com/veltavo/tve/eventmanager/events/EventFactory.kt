package com.veltavo.tve.eventmanager.events

/**
 * Builds the app analytics events.
 */
object EventFactory {
    fun create(name: String) = AppEvent(name)

    fun createLaunchEvent(partner: String?) = AppEvent("launch", mapOf("partner" to partner))

    fun createSearchEvent(query: String) = AppEvent("search", mapOf("query" to query))

    fun createShowEvent(showId: String): AppEvent? =
        showId.takeIf { it.isNotBlank() }?.let { AppEvent("show", mapOf("showId" to it)) }
}
