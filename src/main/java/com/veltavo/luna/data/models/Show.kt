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
) {
    val title: String? get() = name

    /** The show's episode the user is on (set by the show's hero), if any. */
    var video: Video? = null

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
data class ImageAsset(val kind: String, val src: String, val alt: String? = null) {
    val url: String get() = src

    fun altText(): String? = alt
    fun raw(): String = src
}
