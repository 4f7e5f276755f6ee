package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ImageAsset

/**
 * A link card (a network, a page, an explore-more tile): its title, target url and images. A
 * positioned link reports its place in the row with its impression.
 */
class ListLinkModel(
    id: String,
    title: String?,
    url: String?,
    val name: String? = null,
    val overrideTitle: String? = null,
    imageUrl: String? = null,
    val images: List<ImageAsset>? = null,
    val assets: List<ImageAsset>? = null,
    sectionTitle: String? = null,
    template: String? = null,
    collectionId: String? = null,
    private val positionTracked: Boolean = false,
) : ComponentModel(
    id, ComponentType.LinksComponentType, template, imageUrl, imageUrl, null, null, sectionTitle, title, null, null,
    route = url, collectionId = collectionId
) {
    var position: Int = -1
        private set

    fun isPositionTracked(): Boolean = positionTracked

    fun updatePosition(position: Int) {
        this.position = position
    }
}
