package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SCollectionItem

/**
 * An item of a collection: a show, video, channel, link, article or nested collection.
 */
data class CollectionItem(
    val id: String,
    val show: Show? = null,
    val video: Video? = null,
    val channel: Channel? = null,
    val link: Link? = null,
    val collection: Collection? = null,
    val article: Article? = null,
) {
    val type: String
        get() = when {
            show != null -> "show"
            video != null -> "video"
            channel != null -> "channel"
            link != null -> "link"
            collection != null -> "collection"
            article != null -> "article"
            else -> ""
        }

    val title: String?
        get() = show?.name ?: video?.name ?: channel?.name ?: link?.title ?: collection?.title ?: article?.title

    /** The item's logo image (a show's or channel's image of kind "logo"), if it has one. */
    fun getLogoImage(): ImageAsset? = (show?.images ?: channel?.images)?.firstOrNull { it.kind == "logo" }

    val isPlayable: Boolean
        get() = video != null || channel != null

    /** A stable adapter id: the same item id always gives the same number. */
    fun getStableId(): Long = id.hashCode().toLong()

    companion object {
        fun from(item: SCollectionItem) = CollectionItem(
            item.id.orEmpty(),
            item.show?.let { Show.from(it) },
            item.video?.let { Video.from(it) },
            item.channel?.let { Channel.from(it) },
            item.link?.let { Link.from(it) },
            item.collection?.let { Collection.from(it) },
            item.article?.let { Article.from(it) },
        )
    }

    /** The kind of item, as the templates and the entitlement gate tell them apart. */
    val componentType: ComponentType
        get() = when (type) {
            "show" -> ComponentType.ShowComponentType
            "video" -> ComponentType.VideoComponentType
            "channel" -> ComponentType.Channel
            "link" -> ComponentType.LinksComponentType
            else -> ComponentType.ItemType
        }

    /** The item's route name and its route. */
    val alias: String? get() = show?.alternateId ?: video?.alternateId ?: channel?.alternateId ?: link?.alias
    val url: String? get() = link?.url ?: show?.let { "/show/${it.alternateId ?: it.id}" } ?: channel?.let { "/channel/${it.id}" }

    /** Whether the item (its show or video) is in My List; a card sets it when the user changes it. */
    var isFavorite: Boolean = show?.isFavorite ?: video?.isFavorite ?: false

    /** The video offered after this item's video, once play next is dismissed. */
    var nextVideo: Video? = null
        private set

    fun setUpNextVideo(video: Video?) {
        nextVideo = video
    }
}
