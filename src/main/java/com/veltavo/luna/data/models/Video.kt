package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SVideo
import com.veltavo.tve.ui.components.models.VideoAvailabilityWindow
import java.time.Instant
import java.util.Date

/**
 * A video (an episode, a clip, a live channel or listing) of a show. The parameters follow the order the
 * placeholder videos give them in; the service's videos fill them by name in [from].
 */
data class Video(
    val id: String,
    val name: String?,
    val description: String?,
    val secondaryTitle: String? = null,
    val show: Show? = null,
    /** The channel of a live video or listing. */
    val channel: Channel? = null,
    val images: List<ImageAsset> = emptyList(),
    val linkedVideoEpisodeNumber: Int? = null,
    val linkedVideoSeasonNumber: Int? = null,
    val linkedOriginalAirDate: Date? = null,
    /** The kind of video, a [VideoType] name (e.g. "LIVE"). */
    val type: String? = null,
    val displayEpisodeNumber: String? = null,
    val originalName: String? = null,
    val videoPlayerIdentifier: String? = null,
    val authFlowCategories: List<String> = emptyList(),
    val dsid: String? = null,
    val linkedEpisodeUrl: String? = null,
    val linkedShowUrl: String? = null,
    val videoPageIdentifier: String? = null,
    val linkedVideoUrl: String? = null,
    val isSaved: Boolean = false,
    val hasLiveEntitlement: Boolean = false,
    val isHistoryEnabled: Boolean = false,
    val hasMatureEntitlement: Boolean = false,
    val isPremium: Boolean = false,
    val listingVideoUrl: String? = null,
    /** Whether the user's packages let them play it (the service decides). */
    val playable: Boolean = false,
    /** The video's image: its first image's URL, when it has images. */
    val image: ImageSource = images.firstOrNull()?.let { ImageSource.ImageUrl(it.src) } ?: ImageSource.Other,
    val firstPlayedTime: Date? = null,
    val lastPlayedTime: Date? = null,
    val downloadTypes: List<String> = emptyList(),
    val connectedTags: List<String> = emptyList(),
    val connectedPages: List<String> = emptyList(),
    val linkedTags: List<String> = emptyList(),
    val linkedPages: List<String> = emptyList(),
    val connectedCollections: List<String> = emptyList(),
    val videoSeriesTag: String? = null,
    val airDate: Date? = null,
    val publishEndDate: Date? = null,
    /** Start and end of a listing in a channel's schedule. */
    val scheduleStart: Date? = null,
    val scheduleEnd: Date? = null,
    val linkedCollectionItems: List<CollectionItem> = emptyList(),
    val videoSubSeriesTags: List<String> = emptyList(),
    val unlockLinkedPromoSequence: List<String> = emptyList(),
    val evergreenTags: List<String> = emptyList(),
    val hasLiveStream: Boolean = false,
    val rating: String? = null,
    val alternateId: String? = null,
    val genres: List<ContentBadge> = emptyList(),
    val badges: List<ContentBadge> = emptyList(),
    val contentDescriptors: List<ContentDescriptor> = emptyList(),
    val seasonName: String? = null,
    val availabilityWindows: List<VideoAvailabilityWindow> = emptyList(),
    val ratingDescriptors: List<ContentDescriptor> = emptyList(),
    val packages: List<String> = emptyList(),
    val showId: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val durationMs: Long = 0,
    val viewingPositionMs: Long? = null,
    val isFavorite: Boolean = false,
    val contentRatings: List<ContentRating> = emptyList(),
    val shouldTrackPlayback: Boolean = false,
) : ContentItem {
    val title: String? get() = name
    val videoType: String? get() = type
    val isLive: Boolean get() = videoType == VideoType.LIVE.name
    val imageSource: ImageSource get() = image

    /** The title as the service gives it: the raw text, or none. */
    fun title(): VideoTitle = name?.let { VideoTitle.Raw(it) } ?: VideoTitle.None

    companion object {
        fun from(video: SVideo) = Video(
            video.id.orEmpty(), video.name, video.description,
            show = video.show?.let { Show.from(it) },
            channel = video.channel?.let { Channel.from(it) },
            images = video.images.orEmpty().map { ImageAsset(it.kind.orEmpty(), it.src.orEmpty()) },
            type = video.videoType,
            playable = video.playable,
            airDate = video.scheduleStart?.let { Date.from(Instant.parse(it)) },
            scheduleStart = video.scheduleStart?.let { Date.from(Instant.parse(it)) },
            scheduleEnd = video.scheduleEnd?.let { Date.from(Instant.parse(it)) },
            alternateId = video.alternateId,
            packages = video.packages.orEmpty(),
            showId = video.showId,
            seasonNumber = video.seasonNumber,
            episodeNumber = video.episodeNumber,
            durationMs = video.videoDuration ?: 0,
            viewingPositionMs = video.viewingPositionMs,
            isFavorite = video.isFavorite,
            contentRatings = video.contentRatings.orEmpty().map { ContentRating(it) },
            shouldTrackPlayback = video.shouldTrackPlayback == true,
        )
    }

    val durationMillis: Long? get() = durationMs
    val isLiveListing: Boolean get() = videoType == VideoType.LISTING.name
    val isListing: Boolean get() = isLiveListing
    val liveStart: Date? get() = scheduleStart
    val liveEnd: Date? get() = scheduleEnd
    val endDate: Date? get() = scheduleEnd
    val progress: Progress? get() = viewingPositionMs?.let { Progress(it) }

    /** The id the home-screen rows give the video: its route name. */
    val contentId: String? get() = alternateId

    /** The season the video is of, as its number's text. */
    val seasonId: String? get() = seasonNumber?.toString()

    /** When the video leaves the service. */
    val expiryDate: Date? get() = publishEndDate

    /** The card's caption line: the secondary title. */
    val caption: String? get() = secondaryTitle

    /** The first availability window's bounds as text, if the video has one. */
    val availability: String? get() = availabilityWindows.firstOrNull()?.let { "${it.playableStart}-${it.playableEnd}" }

    /** The video's tags: its linked tags. */
    val tags: List<String>? get() = linkedTags

    /** The first content rating's code (e.g. TV-PG). */
    val contentRating: String? get() = contentRatings.firstOrNull()?.value

    /** The pages linked to the video. */
    val links: List<String>? get() = linkedPages

    /** The season's images, which are the show's. */
    val seasonImages: List<ImageAsset>? get() = show?.images

    /** The video offered after this one. */
    var nextVideo: Video? = null

    /** Free videos are in the free package (or in none). */
    fun isFree(): Boolean = packages.isEmpty() || "free" in packages

    /** How far the user has watched. */
    data class Progress(val position: Long)
}

/** A content rating code (e.g. TV-PG). */
data class ContentRating(val value: String)
