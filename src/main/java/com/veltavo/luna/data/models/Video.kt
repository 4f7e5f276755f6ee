package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SVideo
import java.time.Instant
import java.util.Date

/**
 * A video (an episode, a clip) of a show.
 */
data class Video(
    val id: String,
    val alternateId: String?,
    val name: String?,
    val description: String?,
    val showId: String?,
    val show: Show?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val durationMs: Long,
    val videoType: String?,
    val images: List<ImageAsset>,
    val packages: List<String>,
    val viewingPositionMs: Long?,
    val isFavorite: Boolean,
    /** Whether the user's packages let them play it (the service decides). */
    val playable: Boolean = false,
    val contentRatings: List<ContentRating> = emptyList(),
    /** The channel of a live video or listing. */
    val channel: Channel? = null,
    /** Start and end of a listing in a channel's schedule. */
    val scheduleStart: Date? = null,
    val scheduleEnd: Date? = null,
    val shouldTrackPlayback: Boolean = false,
) {
    val title: String? get() = name
    val isLive: Boolean get() = videoType == VideoType.LIVE.name
    val imageSource: ImageSource get() = images.firstOrNull()?.let { ImageSource.ImageUrl(it.src) } ?: ImageSource.Other

    companion object {
        fun from(video: SVideo) = Video(
            video.id.orEmpty(), video.alternateId, video.name, video.description, video.showId,
            video.show?.let { Show.from(it) }, video.seasonNumber, video.episodeNumber, video.videoDuration ?: 0,
            video.videoType, video.images.orEmpty().map { ImageAsset(it.kind.orEmpty(), it.src.orEmpty()) },
            video.packages.orEmpty(), video.viewingPositionMs, video.isFavorite, video.playable,
            video.contentRatings.orEmpty().map { ContentRating(it) },
            video.channel?.let { Channel.from(it) }, video.scheduleStart?.let { Date.from(Instant.parse(it)) },
            video.scheduleEnd?.let { Date.from(Instant.parse(it)) }, video.shouldTrackPlayback == true,
        )
    }

    val durationMillis: Long? get() = durationMs
    val isLiveListing: Boolean get() = videoType == VideoType.LISTING.name
    val liveStart: Date? get() = scheduleStart
    val liveEnd: Date? get() = scheduleEnd
    val progress: Progress? get() = viewingPositionMs?.let { Progress(it) }

    /** Free videos are in the free package (or in none). */
    fun isFree(): Boolean = packages.isEmpty() || "free" in packages

    /** How far the user has watched. */
    data class Progress(val position: Long)
}

/** A content rating code (e.g. TV-PG). */
data class ContentRating(val value: String)
