package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SChannel

/**
 * A live channel with its schedule.
 */
data class Channel(
    val id: String,
    val alternateId: String?,
    val name: String?,
    val description: String?,
    val images: List<ImageAsset>,
    val packages: List<String>,
    val schedule: List<ScheduleItem>,
    /** Whether the user's packages let them watch it (the service decides). */
    val isAvailable: Boolean = false,
    val badges: List<ContentBadge> = emptyList(),
    val hasLiveStream: Boolean = true,
) {
    val isRestricted: Boolean get() = !isAvailable

    val title: String? get() = name
    val image: ImageSource get() = imageSource
    val imageSource: ImageSource get() = images.firstOrNull()?.let { ImageSource.ImageUrl(it.src) } ?: ImageSource.Other

    /** Free channels are in the free package (or in none). */
    fun isFree(): Boolean = packages.isEmpty() || "free" in packages

    /** A programme of the channel's schedule (times as ISO-8601 text). */
    data class ScheduleItem(val title: String?, val startTime: String?, val endTime: String?, val videoId: String?)

    companion object {
        /** Null when the service sent no channel id. */
        fun from(channel: SChannel): Channel? = channel.id?.let { id ->
            Channel(
                id, channel.alternateId, channel.name, channel.description,
                channel.images.orEmpty().map { ImageAsset(it.kind.orEmpty(), it.src.orEmpty()) }, channel.packages.orEmpty(),
                channel.schedule.orEmpty().map { ScheduleItem(it.title, it.startTime, it.endTime, it.videoId) },
                channel.isAvailable, channel.badges.orEmpty().map { ContentBadge(it.id.orEmpty(), it.name.orEmpty()) },
            )
        }
    }
}
