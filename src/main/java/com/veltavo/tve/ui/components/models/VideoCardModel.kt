package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ContentBadge
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.data.models.Video
import java.util.Date

/**
 * The card model of a video (an episode, a clip or a live programme), mapped from a collection item
 * and its video by the item mappers. The values of [ComponentModel2] that the item has no source
 * for stay empty.
 */
data class VideoCardModel(
    private val type: ComponentType? = null,
    private val id: String = "",
    val componentType: String? = null,
    val name: String? = null,
    private val showName: String? = null,
    @get:JvmName("imageUrl") val imageUrl: String? = null,
    val slug: String? = null,
    private val description: String? = null,
    val isFeatured: Boolean = false,
    val pageUrn: String? = null,
    @get:JvmName("channel") val channel: Channel? = null,
    val networkCode: String? = null,
    val urn: String? = null,
    val episodeNumber: Int? = null,
    val seasonNumber: Int? = null,
    private val alias: String? = null,
    val channelImageUrl: String? = null,
    val duration: Long? = null,
    val expiryDate: Date? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val formattedDuration: String? = null,
    val isWatched: Boolean = false,
    val thumbnailUrl: String? = null,
    val rating: String? = null,
    val showTitle: String? = null,
    val caption: String? = null,
    val availability: String? = null,
    @get:JvmName("tags") val tags: List<String>? = null,
    val contentRating: String? = null,
    @get:JvmName("show") val show: Show? = null,
    @get:JvmName("getIsPlayable") val isPlayable: Boolean = false,
    @get:JvmName("watchProgress") val watchProgress: Int? = null,
    val isFavorite: Boolean = false,
    val isLive: Boolean = false,
    val nextVideo: Video? = null,
    val isNetworkLayout: Boolean = false,
    val deeplink: String? = null,
    val pageTitle: String? = null,
    val seasonImageUrl: String? = null,
    val deleteUrn: String? = null,
    val isPageActive: Boolean = false,
    val links: List<String>? = null,
    val video: Video? = null,
    @get:JvmName("getIsNew") val isNew: Boolean = false,
    val isUpNextVisible: Boolean = false,
    val isHighlightLarge: Boolean = false,
    val isContinueWatching: Boolean = false,
    val ratingDescriptor: String? = null,
    val ratingAge: String? = null,
    val contentDescriptor: String? = null,
    val networkLogoUrl: String = "",
    val longDescription: String? = null,
    val network: String? = null,
    @get:JvmName("subtitle") val subtitle: String? = null,
) : ComponentModel2 {

    /** Index of the card in its parent rail, set by the presenter that binds it. */
    var parentIndex: Int? = null

    /** The card's index in its rail ([parentIndex]), also by its Java-style name. */
    @get:JvmName("position")
    val position: Int? get() = parentIndex

    fun getPosition(): Int? = parentIndex

    val displayTitle: String? get() = name
    val headline: String? get() = name
    val isTitleFallback: Boolean get() = name.isNullOrEmpty()
    val isTitleHidden: Boolean get() = isTitleFallback
    val progress: Int get() = watchProgress ?: 0
    val isAccessible: Boolean get() = isPlayable
    @get:JvmName("getIsLocked")
    val isLocked: Boolean get() = !isPlayable

    /** The running time in milliseconds ([duration]). */
    val durationMillis: Long? get() = duration

    /** The values by their Java-style names, as the cards and use cases read them. */
    fun isNew(): Boolean = isNew

    fun isLocked(): Boolean = isLocked

    fun isPlayable(): Boolean = isPlayable

    fun getWatchProgress(): Int? = watchProgress

    fun getImageUrl(): String = imageUrl.orEmpty()

    fun getSubtitle(): String? = subtitle

    fun getChannel(): Channel? = channel

    fun getShow(): Show? = show

    /** The video's type ("EPISODE", "CLIP", "LIVE", ...). */
    fun getVideoType(): String? = video?.videoType

    /** The tags as badges (id and name both the tag). */
    fun getTags(): List<ContentBadge>? = tags?.map { ContentBadge(it, it) }

    override fun getType() = type
    override fun getId() = id
    override fun getCollectionId(): String? = null
    override fun getTemplate(): String? = componentType
    override fun getTitle(): String? = name
    override fun getUniversalId(): String? = null
    override fun getDescription(): String = description.orEmpty()
    override fun getImage(): String? = imageUrl
    override fun getShowName() = showName
    override fun getUrl(): String? = deeplink
    override fun getSectionTitle(): String? = null
    override fun getInternalName(): String? = null
    override fun getAlias() = alias

    /** A card that links to a page rather than playing. */
    fun isNavigable(): Boolean = !isPlayable && !deeplink.isNullOrEmpty()

    /** Playback of the video needs an entitlement the user may lack. */
    fun isRestricted(): Boolean = !isPlayable

    fun hasAccess(): Boolean = isPlayable

    /** The next-up programme of a live schedule. */
    fun isUpNext(): Boolean = isUpNextVisible

    fun startDate(): Date? = startDate

    fun shouldHideToolTip(): Boolean = isLive

    override fun getBadgeText(): String = if (isNew) "NEW" else ""

    fun getProgressPercent(): Int = progress

    fun getProgressValue(): Int = progress

    fun getParentalRating(): String? = contentRating

    fun isFavourite(): Boolean = isFavorite

    /** A card of a live channel rather than of a video. */
    fun isChannel(): Boolean = video == null && channel != null

    /** Free content needs no sign-in: the video's, else the channel's packages decide. */
    fun isFree(): Boolean = video?.isFree() ?: channel?.isFree() ?: true

    fun isAuthRequired(): Boolean = !isFree()

    /** The air date of the video (its start), whether the card shows only the rating, and a one-season show. */
    val airDate: Date? get() = startDate
    val hasAirDate: Boolean get() = airDate != null
    val isRatingOnly: Boolean get() = duration == null && !hasAirDate
    val hasSingleSeason: Boolean get() = show?.seasonNumbers?.size == 1
    val badges: List<ContentBadge> get() = listOfNotNull(getBadgeText().takeIf { it.isNotEmpty() }?.let { ContentBadge(it.lowercase(), it) })

    /** How far the video was watched: its viewing position, and whether it was watched to the end. */
    data class PlaybackProgress(val position: Long, val isCompleted: Boolean)

    val playbackProgress: PlaybackProgress? get() = video?.viewingPositionMs?.let { PlaybackProgress(it, isWatched) }
}
