package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SShow

/**
 * A show with its seasons.
 */
data class Show(
    val id: String,
    val alternateId: String?,
    val name: String?,
    val description: String?,
    val images: List<ImageAsset>,
    val seasonNumbers: List<Int>,
    val isFavorite: Boolean,
    val contentRatings: List<ContentRating> = emptyList(),
    val descriptors: List<ContentRating> = emptyList(),
    val genres: List<ContentBadge> = emptyList(),
    val isNew: Boolean = false,
    val playlists: List<ContentBadge> = emptyList(),
    /** The show's network channel and its tags, when the service gives them. */
    val channel: Channel? = null,
    val tags: List<ContentBadge>? = null,
) : ContentItem {
    val title: String? get() = name
    val displayName: String? get() = name

    /** The id the home-screen rows give the show: its route name. */
    val contentId: String? get() = alternateId

    /** The show's route, e.g. "/show/deep-space". */
    val slug: String? get() = "/show/${alternateId ?: id}"

    fun shortSynopsis(): String? = description

    /** The show's episode the user is on (set by the show's hero), if any. */
    var video: Video? = null

    /** The same values under the names the cards, hero and toolbar read them by. */
    val activeVideo: Video? get() = video
    val isFavourite: Boolean get() = isFavorite
    val seasons: List<Int>? get() = seasonNumbers
    val assets: List<ImageAsset> get() = images

    /** The season count, as the toolbar shows it. */
    val number: Int get() = seasonNumbers.size

    /** The show's subtitle line: its description. */
    val details: Details? get() = Details(description)

    data class Details(val subtitle: String?)

    companion object {
        fun from(show: SShow): Show = Show(
            show.id.orEmpty(), show.alternateId, show.name, show.description,
            show.images.orEmpty().map { ImageAsset(it.kind.orEmpty(), it.src.orEmpty()) },
            show.seasons.orEmpty().map { it.seasonNumber }, show.isFavorite,
            show.contentRatings.orEmpty().map { ContentRating(it) }, show.contentDescriptors.orEmpty().map { ContentRating(it) },
            show.genres.orEmpty().map { ContentBadge(it.lowercase(), it) }, show.isNew,
            show.playlists.orEmpty().map { ContentBadge(it.lowercase(), it) },
        ).also { it.video = show.activeVideo?.let { v -> Video.from(v) } }
    }
}

/** An image of a show, video or channel. */
data class ImageAsset(val kind: String, val src: String, val alt: String? = null, val description: String? = null) {
    val url: String get() = src
    val title: String? get() = alt
    val imageUrl: String get() = src
    val type: String get() = kind

    fun altText(): String? = alt
    fun raw(): String = src
}
