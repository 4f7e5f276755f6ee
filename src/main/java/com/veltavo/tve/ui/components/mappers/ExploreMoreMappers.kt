package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.Link

/**
 * The explore-more tile that ends the My List home rail: a link item to the explore-more rail's
 * page, titled with the given text.
 */
val exploreMoreTileMapper: (Link, String) -> CollectionItem = { link, title ->
    CollectionItem(link.id, link = link.copy(title = title))
}
