/*
 * Shows the renderer's items as video models in a VideoListView, and hides the view when there are
 * none.
 */
package com.veltavo.tve.ui.components.factories

import androidx.core.view.isVisible
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.mapper.videoMapper
import com.veltavo.tve.ui.components.views.VideoListView

internal class PlaylistBinding(
    playlistWidget: VideoListView
) : RenderedComponent(playlistWidget) {

    private val playlistWidget = playlistWidget

    override fun bind(componentRenderer: ComponentRenderer) {
        val itemsPresent = componentRenderer.items.isNotEmpty()
        // Visibility is set on every bind, so a list that becomes empty on a rebind is hidden
        // again.
        itemView.isVisible = itemsPresent
        if (itemsPresent) {
            // Each item is mapped in order with videoMapper, passing false as its third argument.
            // When the list is hidden, the earlier models are not cleared.
            playlistWidget.setModels(
                componentRenderer.items.mapIndexed { index, item ->
                    videoMapper(item, componentRenderer, false)
                }
            )
        }
    }
}
