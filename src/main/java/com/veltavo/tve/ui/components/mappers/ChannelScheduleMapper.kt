/*
 * Turns a channel's schedule items into the rail shown to the user, filling slots that have no
 * real programme with placeholder items. getUpNextItems filters by channel and keeps items that
 * have not yet ended (filterFutureItems), and addCurrentItemIfNeeded puts an item for the present
 * moment at the front. insertGapFallbacks then places a placeholder between any two items whose
 * times do not meet. Every placeholder comes from createFallbackItem and createVideo, and is typed
 * LIVE only when now lies inside its span. Many steps read the clock through Date(), so the same
 * input can give a different result at another time.
 */
package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ImageSource
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.data.models.VideoType
import java.util.Date

class ChannelScheduleMapper {

    /**
     * Both dates are null, so the video has no schedule span and is always typed LISTING.
     */
    fun createUpNextItem(selectedChannel: Channel?): CollectionItem = CollectionItem(
        id = "upNext",
        video = createVideo(
            channel = selectedChannel,
            upNextVideoScheduleStart = null,
            lastPlayedLiveVideoScheduleEnd = null
        ),
        tags = listOf()
    )

    /**
     * A null channel gives an id ending in "null", because Kotlin string templates print null that
     * way.
     */
    fun createFallbackItem(
        channel: Channel?,
        upNextVideoScheduleStart: Date?,
        lastPlayedLiveVideoScheduleEnd: Date?
    ): CollectionItem = CollectionItem(
        id = "fallback_item_${channel?.id}",
        video = createVideo(
            channel = channel,
            upNextVideoScheduleStart = upNextVideoScheduleStart,
            lastPlayedLiveVideoScheduleEnd = lastPlayedLiveVideoScheduleEnd
        ),
        tags = listOf()
    )

    /**
     * The result is never empty: either the first up-next item already covers now or a current
     * item is prepended, which is what lets insertGapFallbacks call first() safely.
     */
    fun addCurrentItemIfNeeded(
        liveScheduleList: List<CollectionItem>,
        upNextVideoList: List<CollectionItem>,
        channel: Channel?
    ): List<CollectionItem> {
        // Inside this block `this` is upNextVideoList, so the bare isNotEmpty() and first() read
        // that list.
        val addCurrentNowItem = with(upNextVideoList) {
            val firstItemIsOnNow =
                isNotEmpty() && isNowBetween(first().video?.scheduleStart, first().video?.scheduleEnd)
            val updatedList = if (firstItemIsOnNow) this.toMutableList()
            else toMutableList().apply {
                add(
                    0,
                    createCurrentItem(
                        liveScheduleList = liveScheduleList,
                        upNextVideoList = upNextVideoList,
                        channel = channel
                    )
                )
            }
            insertGapFallbacks(updatedList.toList(), channel)
        }
        return addCurrentNowItem
    }

    /**
     * If the channel filter leaves nothing (a null or empty list), a single fallback item is
     * returned instead. Otherwise an "upNext" item goes at index 1, for example [current, A, B]
     * becomes [current, upNext, A, B].
     */
    fun getUpNextItems(
        items: List<CollectionItem>?,
        selectedChannel: Channel?
    ): List<CollectionItem> {
        val filteredVideos = items.filterByChannel(selectedChannel)

        if (filteredVideos.isNullOrEmpty()) {
            return createFallbackItems(selectedChannel)
        }

        return filteredVideos.filterFutureItems(selectedChannel)
            .toMutableList()
            .apply {
                // With only one item no upNext marker is added.
                if (size > 1) {
                    add(1, createUpNextItem(selectedChannel))
                }
            }
            .toList()
    }

    /**
     * Both ends of the placeholder are taken from the clock at the moment of the call.
     */
    fun createFallbackItems(selectedChannel: Channel?): List<CollectionItem> =
        listOf(
            createFallbackItem(
                channel = selectedChannel,
                upNextVideoScheduleStart = Date(),
                lastPlayedLiveVideoScheduleEnd = Date()
            )
        )

    /**
     * Example: the last past item ended at 10:00, the first up-next item starts at 10:30 and it is
     * now 10:15. The result spans 10:00–10:30 and is LIVE. With no past item the start is now, and
     * with no up-next item the end is null, which gives LISTING.
     */
    fun createCurrentItem(
        liveScheduleList: List<CollectionItem>,
        upNextVideoList: List<CollectionItem>,
        channel: Channel?
    ): CollectionItem {
        val lastPlayedLiveVideo =
            liveScheduleList.findLastPastItem()

        // This channel only matters when upNextVideoList is empty, because the fallback made in
        // that case carries it and it then becomes upNextVideoChannel.
        val lastPlayedLiveVideoChannel =
            lastPlayedLiveVideo?.channel ?: channel

        val upNextVideo =
            upNextVideoList.getFirstOrFallbackItem(lastPlayedLiveVideoChannel).video

        val upNextVideoChannel =
            upNextVideo?.channel ?: channel

        val upNextVideoScheduleStart =
            upNextVideo?.scheduleStart

        val lastPlayedLiveVideoScheduleEnd =
            lastPlayedLiveVideo?.video?.scheduleEnd ?: Date()

        return createFallbackItem(
            channel = upNextVideoChannel,
            upNextVideoScheduleStart = upNextVideoScheduleStart,
            lastPlayedLiveVideoScheduleEnd = lastPlayedLiveVideoScheduleEnd
        )
    }

    /**
     * The list is scanned from its end, so this returns the item latest in list order whose end is
     * before now. It returns null for a null list or when no item has ended.
     */
    fun List<CollectionItem>?.findLastPastItem(): CollectionItem? =
        this?.asReversed()?.firstOrNull { it.video?.scheduleEnd?.before(Date()) == true }

    /**
     * The fallback has null schedule dates, so a caller reading its scheduleStart gets null.
     */
    fun List<CollectionItem>.getFirstOrFallbackItem(
        channel: Channel?,
    ): CollectionItem = if (isEmpty()) {
        createFallbackItem(
            channel = channel,
            upNextVideoScheduleStart = null,
            lastPlayedLiveVideoScheduleEnd = null
        )
    } else {
        first()
    }

    /**
     * The whole unfiltered list is passed as the live schedule so that past items can still supply
     * the last end time. Items with a null scheduleEnd are dropped from the up-next list.
     */
    fun List<CollectionItem>.filterFutureItems(channel: Channel?): List<CollectionItem> =
        addCurrentItemIfNeeded(
            liveScheduleList = this,
            upNextVideoList = filter { it.video?.scheduleEnd?.after(Date()) == true },
            channel = channel
        )

    /**
     * A null channel returns the list unchanged, and a null list stays null. Since orEmpty()
     * yields a non-null string, items whose video, channel or channel id is null never match.
     */
    fun List<CollectionItem>?.filterByChannel(channel: Channel?): List<CollectionItem>? =
        if (channel == null) this
        else this?.filter { it.video?.channel?.id == channel.id.orEmpty() }

    // Inserts a fallback item wherever an item's end does not meet the next item's start.
    fun insertGapFallbacks(
        videoList: List<CollectionItem>,
        fallbackChannel: Channel?
    ): List<CollectionItem> {
        // The list must be non-empty, because first() throws NoSuchElementException otherwise.
        // Each later item is appended once by the loop, so the first is seeded here.
        val updatedList = mutableListOf(videoList.first())

        // Example: A runs 9:00–10:00 and B runs 10:30–11:00, so the result is [A, placeholder
        // 10:00–10:30, B]. If B started at 10:00 instead, the result would be [A, B].
        videoList.forEachIndexed { index, item ->
            val isLastItem = index == videoList.lastIndex
            if (!isLastItem) {
                val next = videoList[index + 1]
                // No gap is counted when the current item has no end. A next item with a null
                // start does count as a gap, and its placeholder has a null end, which makes it
                // LISTING.
                val gap = item.video?.scheduleEnd != null && hasScheduleGap(item.video, next.video)
                if (gap) {
                    updatedList.add(
                        createFallbackItem(
                            channel = next.video?.channel ?: fallbackChannel,
                            upNextVideoScheduleStart = next.video?.scheduleStart,
                            lastPlayedLiveVideoScheduleEnd = item.video?.scheduleEnd
                        )
                    )
                }
                updatedList.add(next)
            }
        }
        return updatedList
    }

    // The placeholder covers the slot from the last played video's end to the next video's start.
    fun createVideo(
        channel: Channel?,
        upNextVideoScheduleStart: Date?,
        lastPlayedLiveVideoScheduleEnd: Date?
    ): Video {
        // If either end is null, isLive is false.
        val isLive = isNowBetween(lastPlayedLiveVideoScheduleEnd, upNextVideoScheduleStart)
        return Video(
            id = channel?.id ?: "fallBackVideoId",
            name = channel?.name,
            description = null,
            secondaryTitle = null,
            channel = channel,
            images = channel?.images ?: listOf(),
            linkedVideoEpisodeNumber = null,
            linkedVideoSeasonNumber = null,
            linkedOriginalAirDate = null,
            type = isLive.toVideoType().apiName,
            displayEpisodeNumber = null,
            originalName = "",
            videoPlayerIdentifier = null,
            authFlowCategories = listOf(),
            dsid = null,
            linkedEpisodeUrl = null,
            linkedShowUrl = null,
            videoPageIdentifier = null,
            linkedVideoUrl = null,
            isSaved = false,
            hasLiveEntitlement = false,
            isHistoryEnabled = false,
            hasMatureEntitlement = false,
            isPremium = false,
            listingVideoUrl = null,
            image = channel?.image ?: ImageSource.ImageUrl(""),
            firstPlayedTime = null,
            lastPlayedTime = null,
            downloadTypes = listOf(),
            connectedTags = listOf(),
            connectedPages = listOf(),
            linkedTags = listOf(),
            linkedPages = listOf(),
            connectedCollections = listOf(),
            videoSeriesTag = null,
            airDate = null,
            publishEndDate = null,
            scheduleStart = lastPlayedLiveVideoScheduleEnd,
            scheduleEnd = upNextVideoScheduleStart,
            linkedCollectionItems = listOf(),
            videoSubSeriesTags = listOf(),
            unlockLinkedPromoSequence = listOf(),
            evergreenTags = listOf(),
            hasLiveStream = channel?.hasLiveStream ?: true,
            rating = null,
            genres = listOf(),
            badges = listOf(),
            contentDescriptors = listOf(),
            packages = listOf(),
            seasonName = null,
            availabilityWindows = listOf(),
            ratingDescriptors = listOf()
        )
    }

    /**
     * Date equality compares milliseconds, so ends and starts must match exactly. Two null values
     * count as no gap.
     */
    fun hasScheduleGap(
        prevVideo: Video?,
        nextVideo: Video?,
    ): Boolean = prevVideo?.scheduleEnd != nextVideo?.scheduleStart

    /**
     * Both bounds are inclusive, and a null at either end returns false.
     */
    fun isNowBetween(scheduleStart: Date?, scheduleEnd: Date?): Boolean {
        val now = Date()
        return if (scheduleStart != null && scheduleEnd != null) {
            now >= scheduleStart && now <= scheduleEnd
        } else false
    }

    fun Boolean.toVideoType(): VideoType = if (this) VideoType.LIVE else VideoType.LISTING
}
