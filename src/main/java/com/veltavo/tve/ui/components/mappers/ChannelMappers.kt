/*
 * Builds a channel path from its id and returns the first item of the renderer page's first
 * collection, or null when any link is missing.
 */
package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.templateengine.ComponentRenderer

fun channelPath(channelId: String): String = "/channel/$channelId"

fun getFirstItem(componentRenderer: ComponentRenderer): CollectionItem? {
    return componentRenderer.page?.collections?.firstOrNull()?.collection?.items?.firstOrNull()
}
