package com.veltavo.tve.ui.components.mapper

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.Video

/**
 * Yields one item per channel, in channelList order: the first collection item whose video channel
 * id matches, else a fallback. Unmatched collection items are dropped.
 */
fun matchChannelItems(collectionItems: List<CollectionItem>, channelList: List<Channel>): List<CollectionItem> {
    return channelList.mapIndexed { index, channel ->
        collectionItems.firstOrNull { it.video?.channel?.id == channel.id }
            ?: createFallbackItem(channel, index)
    }
}

/**
 * Id comes from the index, e.g. 2 gives "fallback_item_2", so ids are unique only within one call.
 */
fun createFallbackItem(channel: Channel, index: Int): CollectionItem = CollectionItem(
    "fallback_item_$index", video = fallbackFactory(channel, index), channel = channel
)

/**
 * Video id is "1234" plus the index, e.g. 2 gives "12342"; the channel's images are its images.
 */
val fallbackFactory: (Channel, Int) -> Video = { channel, index ->
    Video(
        "1234$index", null, channel.name, channel.description, null, null, null, null, 0L, "LIVE",
        channel.images, channel.packages, null, false
    )
}
