package com.veltavo.tve.eventmanager.events

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ContentBadge
import com.veltavo.luna.data.models.FavoriteType

/**
 * Builds the app analytics events.
 */
object EventFactory {
    /** The factory, for callers that ask for its instance. */
    val instance: EventFactory get() = this

    fun create(name: String) = AppEvent(name)

    fun createLaunchEvent(partner: String?) = AppEvent("launch", mapOf("partner" to partner))

    fun createSearchEvent(query: String) = AppEvent("search", mapOf("query" to query))

    fun createShowEvent(showId: String): AppEvent? =
        showId.takeIf { it.isNotBlank() }?.let { AppEvent("show", mapOf("showId" to it)) }

    /** A My List add or removal of a show or video, with its genres; [isFavorite] is the state before (true: a removal). */
    fun createFavouriteEvent(
        favoriteType: FavoriteType,
        isFavorite: Boolean,
        showId: String,
        videoId: String?,
        genre: List<ContentBadge>?,
    ): AppEvent? = AppEvent(
        if (isFavorite) "favouriteRemove" else "favouriteAdd",
        mapOf("type" to favoriteType.name, "showId" to showId, "videoId" to videoId, "genre" to genre?.joinToString { it.name }),
    )

    /** A link (tab) of a links component chosen, by its name. */
    fun linkSelected(name: String) = AppEvent("linkSelected", mapOf("name" to name))

    /** A tab of a tabbed page chosen, by its item's title. */
    fun tabSelected(item: CollectionItem) = AppEvent("tabSelected", mapOf("tab" to item.title))

    /** Playback of an item started, paused, was tracked, or an ad break started in it. */
    fun playEvent(item: CollectionItem) = playerEvent("play", item)

    fun pauseEvent(item: CollectionItem) = playerEvent("pause", item)

    fun playbackTrackingEvent(item: CollectionItem) = playerEvent("playbackTracking", item)

    fun adBreakStartEvent(item: CollectionItem) = playerEvent("adBreakStart", item)

    /** After an Up next, the item's video is the one chosen ([CollectionItem.nextVideo]). */
    private fun playerEvent(name: String, item: CollectionItem) = AppEvent(
        name, mapOf("videoId" to (item.nextVideo ?: item.video)?.id, "channelId" to item.channel?.id, "title" to (item.nextVideo?.title ?: item.title)),
    )
}
