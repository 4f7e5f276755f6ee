package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SCollectionItem
import com.veltavo.tve.ui.components.utils.getTileImage

/**
 * An item of a collection: a show, video, channel, link, article or nested collection. The parameters
 * follow the order the placeholder items give them in; the texts and routes default to the content's.
 */
data class CollectionItem(
    val id: String,
    val show: Show? = null,
    val channel: Channel? = null,
    @get:JvmName("link") val link: Link? = null,
    val collection: Collection? = null,
    val article: Article? = null,
    @get:JvmName("video") val video: Video? = null,
    /** The item's route name, and its subtitle (a video's description). */
    val slug: String? = show?.alternateId ?: video?.alternateId,
    val subtitle: String? = video?.description,
    val itemId: String? = id,
    /** The id click events report the item by. */
    val trackingId: String? = id,
    /** Extra values of the item: "delete" is the route that removes it from continue watching. */
    val extras: Map<String, Any>? = mapOf("delete" to "/continue-watching/$id"),
    val title: String? = show?.name ?: video?.name ?: channel?.name ?: link?.title ?: collection?.title ?: article?.title,
    /** The item's route name and its route. */
    val alias: String? = show?.alternateId ?: video?.alternateId ?: channel?.alternateId ?: link?.alias,
    val tags: List<String> = emptyList(),
    val url: String? = link?.url ?: show?.let { "/show/${it.alternateId ?: it.id}" } ?: channel?.let { "/channel/${it.id}" },
    val description: String? = show?.description ?: video?.description,
    /** The route that opens the item (a show page, a video, a link's page). */
    val route: String? = link?.url ?: show?.let { "/show/${it.alternateId ?: it.id}" } ?: video?.let { "/video/${it.id}" },
) {
    /** The item's kind as a name: "show", "video", "channel", "link", "collection", "article" or "". */
    val typeName: String
        get() = when {
            show != null -> "show"
            video != null -> "video"
            channel != null -> "channel"
            link != null -> "link"
            collection != null -> "collection"
            article != null -> "article"
            else -> ""
        }

    /** The item's kind ([componentType]), also by the names the use cases and mappers read it ([getType], [typeCode]). */
    @get:JvmName("type")
    val type: ComponentType get() = componentType

    fun getType(): ComponentType = componentType

    val typeCode: ComponentType get() = componentType

    /** The item's video, show and link, by the names the use cases give them. */
    fun getVideo(): Video? = video

    fun getVideoComponent(): Video? = video

    fun getShowComponent(): Show? = show

    fun getLink(): Link? = link

    @get:JvmName("links")
    val links: Link? get() = link

    fun getLinks(): Link? = link

    /** The images of an image item: a link, which the hero shows as an image; null for other items. */
    val image: List<ImageAsset>? get() = link?.let { it.images.orEmpty() }

    /** What the item shows, by its [title] (a tab's name). */
    val content: Content get() = Content(title)

    data class Content(val title: String?)

    fun description(): String? = description

    fun alternateId(): String? = show?.alternateId ?: video?.alternateId

    fun route(): String? = route

    /** The item's logo image (a show's or channel's image of kind "logo"), if it has one. */
    fun getLogoImage(): ImageAsset? = (show?.images ?: channel?.images)?.firstOrNull { it.kind == "logo" }

    val isPlayable: Boolean
        get() = video != null || channel != null

    /** A stable adapter id: the same item id always gives the same number. */
    fun getStableId(): Long = id.hashCode().toLong()

    companion object {
        fun from(item: SCollectionItem) = CollectionItem(
            item.id.orEmpty(),
            show = item.show?.let { Show.from(it) },
            video = item.video?.let { Video.from(it) },
            channel = item.channel?.let { Channel.from(it) },
            link = item.link?.let { Link.from(it) },
            collection = item.collection?.let { Collection.from(it) },
            article = item.article?.let { Article.from(it) },
        )
    }

    /** The kind of item, as the templates and the entitlement gate tell them apart. */
    val componentType: ComponentType
        get() = when (typeName) {
            "show" -> ComponentType.ShowComponentType
            "video" -> ComponentType.VideoComponentType
            "channel" -> ComponentType.Channel
            "link" -> ComponentType.LinksComponentType
            else -> ComponentType.OtherItemType
        }


    /** Whether the item (its show or video) is in My List; a card sets it when the user changes it. */
    @set:JvmName("setIsFavorite")
    var isFavorite: Boolean = show?.isFavorite ?: video?.isFavorite ?: false

    fun setFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }

    var isFavourite: Boolean
        get() = isFavorite
        set(value) {
            isFavorite = value
        }

    /** The video offered after this item's video, once play next is dismissed. */
    var nextVideo: Video? = null
        private set

    fun setUpNextVideo(video: Video?) {
        nextVideo = video
    }
}

/** The item's link and its tile image (a channel's), by the names the image helpers read them. */
val CollectionItem.links: Link? get() = link
val CollectionItem.imageUrl: String? get() = channel?.images.getTileImage()?.src
