/*
 * Gives a player controls view its renderer, then opens one item in it: the renderer's first
 * collection item, or the getFirstItem result when there are no collection items.
 */
package com.veltavo.tve.ui.components.factories.tv

import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.mappers.getFirstItem
import com.veltavo.tve.ui.components.views.player.PlayerControlsView

class PlayerRenderer(val playerWidget: PlayerControlsView) :
    RenderedComponent(playerWidget) {
    override fun renderComponent(componentRenderer: ComponentRenderer) {
        val videoFromCollection = componentRenderer.collectionItems.firstOrNull()
            ?: getFirstItem(componentRenderer)
        // Runs before the item is handed over; when neither source yields an item, this is the
        // only call made.
        playerWidget.setComponentRenderer(componentRenderer)
        videoFromCollection?.let { playerWidget.onCollectionItemClicked(it) }
    }
}
