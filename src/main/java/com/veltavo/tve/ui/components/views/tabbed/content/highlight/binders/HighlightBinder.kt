/*
 * Feeds a live highlight widget from a rendered component. bind takes the component's first item
 * as a video card. When there is none, it shows a placeholder and cancels the pending page
 * request. openEpisodeDetails forwards the renderer's first item to the click listener and then
 * logs an episode details event.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight.binders

import androidx.annotation.VisibleForTesting
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.apptentive.ApptentiveHelper
import com.veltavo.tve.extensions.itemsFromComponentItems
import com.veltavo.tve.ui.components.models.PlaceHolderModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget.LiveHighlightWidget
import org.koin.core.KoinComponent

/**
 * Used for binding data model to view.
 * It need to pass componentRenderer to listener in order to display it's item.
 */
internal class HighlightBinder(
    private val component: LiveHighlightWidget,
    private val itemClickListener: ComponentRenderer.ClickListener,
    private val componentRenderer: ComponentRenderer
) : RenderedComponent(component), KoinComponent {

    /**
     * Uses the renderer passed to bind, not the one given to the constructor. A first item that is
     * not a VideoCardModel makes the cast throw, and an empty list leads to the placeholder.
     */
    override fun bind(componentRenderer: ComponentRenderer) {
        (componentRenderer.itemsFromComponentItems().firstOrNull() as VideoCardModel?)?.let {
            component.bindModel(model = it)
        } ?: showPlaceholder()
    }

    /**
     * Shows placeholder instead of data model.
     */
    private fun showPlaceholder() {
        component.bindModel(PlaceHolderModel())
        component.cancelPageRequest()
    }

    @VisibleForTesting
    fun openEpisodeDetails() {
        // first throws when the constructor's renderer has no items.
        val item = componentRenderer.items.first()
        itemClickListener.onItemClick(componentRenderer, item)
        ApptentiveHelper().logEvent("episode_details")
    }
}
