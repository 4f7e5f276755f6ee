/*
 * Lines up collection items with a channel list, giving one item per channel in channel order. A
 * channel that no item's video belongs to gets a built live item instead. The object forwards to
 * the top-level function.
 */
package com.veltavo.tve.ui.components.mapper

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ImageSource
import com.veltavo.luna.data.models.Video
import com.veltavo.tve.ui.components.utils.ImageAssetUtils

/**
 * Takes the first item whose video's channel id matches. Items for channels not in channelList are
 * dropped, and an empty channel list gives an empty result. For example, channels [A, B] with only
 * B matched gives [fallback_item_0, B's item].
 */
fun matchChannelItems(collectionItems: List<CollectionItem>, channelList: List<Channel>): List<CollectionItem> {
    return channelList.mapIndexed { index, channel ->
        collectionItems.firstOrNull { it.video?.channel?.id == channel.id }
            ?: createFallbackItem(channel, index)
    }
}

/**
 * [matchChannelItems] under the object the content grid names it by.
 */
object FallbackItemMapper {
    fun matchChannelItems(collectionItems: List<CollectionItem>, channelList: List<Channel>): List<CollectionItem> =
        com.veltavo.tve.ui.components.mapper.matchChannelItems(collectionItems, channelList)
}

/**
 * The index is the channel's position in the list, so ids are distinct within one call.
 */
fun createFallbackItem(channel: Channel, index: Int): CollectionItem = CollectionItem(
    "fallback_item_$index", null, null, null, null, null,
    fallbackFactory(channel, index), null, null, null, null, null, null, null,
    emptyList(), null, null, null
)

/**
 * The video id is "1234" followed by the index, so index 1 gives "12341". A null image asset
 * leaves the image list empty.
 */
val fallbackFactory: (Channel, Int) -> Video = { channel, index ->
    Video(
        "1234$index", null, null, null, null, channel,
        ImageAssetUtils.toImageAsset(channel.imageSource)?.let { listOf(it) } ?: emptyList(),
        null, null, null, "LIVE", null, null, null, emptyList(),
        null, null, null, null, null, false, false, false, false, false, null, true,
        ImageSource.Type.Default, null, null,
        emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        null, null, null, null, null,
        emptyList(), emptyList(), emptyList(), emptyList(),
        true, null, null,
        emptyList(), emptyList(), emptyList(), null, emptyList(), emptyList()
    )
}
