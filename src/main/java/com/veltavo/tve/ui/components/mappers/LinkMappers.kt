package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.ui.components.models.HeroNetworkHubModel
import com.veltavo.tve.ui.components.models.ListLinkModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils

/**
 * Maps a link or channel item of a rail to a link card: a channel links to its channel page, a link
 * to its url. The background resource is not part of the card.
 */
val linksMapper: (CollectionItem, ComponentRenderer, Int?) -> ListLinkModel = { item, component, _ ->
    ListLinkModel(
        id = item.id,
        title = item.title,
        url = item.link?.url ?: item.channel?.let { channelPath(it.id) },
        name = item.channel?.name ?: item.link?.alias,
        imageUrl = ImageAssetUtils.getImageAsset(item.channel?.images)?.src,
        images = item.channel?.images,
        assets = item.channel?.images,
        sectionTitle = component.title,
        template = component.templateId,
        collectionId = component.id,
    )
}

/**
 * The network hub banner of a hero: the item's channel (or show) image, logo and route.
 */
fun heroNetworkHub(componentRenderer: ComponentRenderer, item: CollectionItem): HeroNetworkHubModel {
    val images = item.channel?.images ?: item.show?.images
    return HeroNetworkHubModel(
        id = item.id,
        type = ComponentType.CollectionComponentType,
        tabletImage = ImageAssetUtils.getHeroHorizontal(images)?.src.orEmpty(),
        image = images,
        logo = ImageAssetUtils.getLogo(images)?.src.orEmpty(),
        url = item.link?.url.orEmpty(),
        title = item.title,
        parentCollectionId = componentRenderer.id,
        sectionTitle = componentRenderer.title,
        routeUrl = item.channel?.let { channelPath(it.id) } ?: item.link?.url.orEmpty(),
        collectionId = componentRenderer.id,
        playbackAllowed = item.isPlayable,
        contentType = item.typeName,
        network = item.channel?.name.orEmpty(),
        internalName = componentRenderer.componentId,
    )
}
