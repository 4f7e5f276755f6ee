/*
 * Maps the CollectionItem entries of a rendered component into UI card models. ItemDispatcher
 * picks a mapper by the item's type. Videos go to VideoItemMapper with the network layout off, and
 * shows go to ShowItemMapper. Links and channels go to linksMapper with the background resource
 * id, and any other type throws UnsupportedItemTypeException. Each mapper reads its nested show or
 * video as a nullable receiver, so a missing one yields defaults such as empty strings, false or
 * null instead of failing. Collection, page and template fields come from the ComponentRenderer.
 */
package com.veltavo.tve.ui.components.mapper

import com.veltavo.common.hasValue
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ImageSource
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.extensions.formattedDuration
import com.veltavo.tve.extensions.isFeaturedTitle
import com.veltavo.tve.extensions.isWatched
import com.veltavo.tve.extensions.watchProgress
import com.veltavo.tve.extensions.isPlaybackAllowed
import com.veltavo.luna.data.models.isActive
import com.veltavo.luna.data.models.title
import com.veltavo.luna.data.models.urn
import com.veltavo.tve.presentation.utils.ImageUtils
import com.veltavo.tve.presentation.utils.PageUtils
import com.veltavo.tve.ui.components.mappers.ChannelScheduleMapper
import com.veltavo.tve.ui.components.mappers.UnsupportedItemTypeException
import com.veltavo.tve.ui.components.mappers.linksMapper
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.models.VideoCardModel

/**
 * Function-typed values let callers pass these mappers around as plain functions, while the
 * implementing objects stay private.
 */
internal val showMapper: (CollectionItem, ComponentRenderer) -> ListShowModel = ShowItemMapper

internal val videoMapper: (CollectionItem, ComponentRenderer, Boolean) -> VideoCardModel =
    VideoItemMapper

val dispatcher: (CollectionItem, ComponentRenderer, Int?) -> com.veltavo.tve.ui.components.models.ComponentModel2 =
    ItemDispatcher

/**
 * The mappers above under the object the card presenter names them by.
 */
object ItemMappers {
    /**
     * Each access reads the top-level values. The names are package-qualified because these
     * properties share them.
     */
    val videoMapper get() = com.veltavo.tve.ui.components.mapper.videoMapper
    val dispatcher get() = com.veltavo.tve.ui.components.mapper.dispatcher
}

private object ItemDispatcher : (CollectionItem, ComponentRenderer, Int?) -> com.veltavo.tve.ui.components.models.ComponentModel2 {
    /**
     * backGroundResourceId only reaches linksMapper; video and show cards never see it.
     */
    override fun invoke(
        item: CollectionItem,
        component: ComponentRenderer,
        backGroundResourceId: Int?
    ): com.veltavo.tve.ui.components.models.ComponentModel2 = when (item.type) {
        is ComponentType.VideoComponentType -> videoMapper.invoke(item, component, false)
        is ComponentType.ShowComponentType -> showMapper(item, component)
        is ComponentType.LinksComponentType, is ComponentType.Channel ->
            linksMapper.invoke(item, component, backGroundResourceId)
        else -> throw UnsupportedItemTypeException(
            "impossible as this item of type ${item.type} was declared unsupported"
        )
    }
}

private object ShowItemMapper : (CollectionItem, ComponentRenderer) -> ListShowModel {
    override fun invoke(
        item: CollectionItem,
        component: ComponentRenderer
    ): ListShowModel = with(
        item.show
    ) {
        // collectionId and parentCollectionId both take component.id. allowRemoval follows
        // String.toBoolean, so it is true only for a collection param equal to "true" in any case,
        // and false when the param or collection is missing.
        ListShowModel(
            collectionId = component.id,
            type = item.componentType,
            itemId = item.id,
            template = component.templateId,
            title = item.title.orEmpty(),
            description = this?.displayName ?: "",
            image = ImageUtils.getShowImageUrl(this?.images.orEmpty()),
            showName = this?.name,
            url = item.url,
            isPersonalized = false,
            alias = item.alias ?: "",
            sectionTitle = component.title,
            networkLogo = ImageUtils.getChannelLogoUrl(this?.channel?.images.orEmpty()),
            isNew = this?.isNew ?: false,
            badges = this?.tags,
            playbackAllowed = item.isPlayable,
            primaryChannel = this?.channel,
            isFavorite = this?.isFavorite ?: false,
            alternateItemId = this?.alternateId,
            parentCollectionId = component.id,
            internalName = component.componentId,
            genre = this?.genres,
            allowRemoval = component.component.collection?.collectionParams?.get("allowRemoval").orEmpty().toBoolean(),
        )
    }
}

private object VideoItemMapper : (CollectionItem, ComponentRenderer, Boolean) -> VideoCardModel {
    /**
     * The dispatcher always passes false here, so the getNetworkCode branch is reached only by
     * callers that invoke videoMapper directly with true.
     */
    override fun invoke(
        item: CollectionItem,
        component: ComponentRenderer,
        isNetworkLayout: Boolean
    ): VideoCardModel = with(
        item.video
    ) {
        // imageUrl and thumbnailUrl hold the same value, taken only when imageSource is an
        // ImageUrl, else "". In a network layout networkCode comes from getNetworkCode; otherwise
        // it is the raw channel id, or "" without a channel. isHighlightLarge builds a new
        // ChannelScheduleMapper for each card to test the schedule window.
        VideoCardModel(
            type = item.type,
            id = item.itemId ?: "",
            componentType = component.componentId,
            name = item.title,
            showName = this?.show?.displayName ?: "",
            imageUrl = (this?.imageSource as? ImageSource.ImageUrl)?.url ?: "",
            slug = item.slug,
            description = item.subtitle,
            isFeatured = component.page.urn.isFeaturedTitle(),
            pageUrn = component.page.urn,
            channel = this?.channel,
            networkCode = if (isNetworkLayout) getNetworkCode(this?.channel) else this?.channel?.id ?: "",
            urn = component.urn,
            episodeNumber = this?.episodeNumber,
            seasonNumber = this?.seasonNumber,
            alias = component.component.collection?.alias ?: "",
            channelImageUrl = ImageUtils.getChannelLogoUrl(this?.channel?.images.orEmpty()),
            duration = this?.durationMillis,
            expiryDate = this?.expiryDate,
            startDate = this?.airDate,
            endDate = this?.endDate,
            formattedDuration = this?.formattedDuration(),
            isWatched = this?.isWatched() ?: false,
            thumbnailUrl = (this?.imageSource as? ImageSource.ImageUrl)?.url ?: "",
            rating = this?.rating,
            showTitle = this?.show?.title,
            caption = this?.caption,
            availability = this?.availability,
            tags = this?.tags,
            contentRating = this?.contentRating,
            show = this?.show,
            video = this,
            isPlayable = this?.isPlaybackAllowed ?: false,
            watchProgress = this?.watchProgress(),
            isFavorite = this?.isFavorite ?: false,
            isLive = this?.isLive ?: false,
            nextVideo = this?.nextVideo,
            isNetworkLayout = isNetworkLayout,
            deeplink = item.url ?: "",
            pageTitle = component.page.title,
            seasonImageUrl = PageUtils.getSeasonImageUrl(this?.seasonImages),
            deleteUrn = item.extras?.get("delete")?.toString() ?: "",
            isPageActive = component.page.isActive,
            links = this?.links,
            // The live schedule's marker (ChannelScheduleMapper.createUpNextItem) and the programme on air.
            isUpNextVisible = item.id == "upNext",
            isHighlightLarge = ChannelScheduleMapper().isNowBetween(this?.scheduleStart, this?.scheduleEnd)
        )
    }
}

/**
 * Keys are lowercase channel names, compared against the channel name after lowercasing, so a name
 * spelled differently or not listed finds no code.
 */
private val networkCodes: Map<String, String> = mapOf(
    "tlc" to "TLC",
    "cooking channel" to "COOK",
    "magnolia network" to "MG",
    "food network" to "FOOD",
    "hgtv" to "HGTV",
    "travel channel" to "TRAV",
    "own" to "OWN",
    "animal planet" to "APL",
    "investigation discovery" to "IDS",
    "discovery" to "DSC",
    "science" to "SCI",
    "ahc" to "AHC",
    "discovery life" to "DLF",
    "destination america" to "DAM",
    "motortrend" to "VEL"
)

// Uses the channel id when it has a value, otherwise looks up a code by the channel's name.
internal fun getNetworkCode(channel: Channel?): String {
    // A channel whose id passes hasValue returns that id unchanged. Otherwise a name "HGTV"
    // lowercases to "hgtv" and returns "HGTV". A null channel, a null name or an unlisted name
    // returns "".
    return channel?.id?.takeIf { it.hasValue() }
        ?: channel?.name?.lowercase()?.let { networkCodes[it] }.orEmpty()
}
