/*
 * Turns a selected episode card into a click on the renderer's matching item, found by id, and
 * logs an episode details event.
 */
package com.veltavo.tve.ui.components.factories.tabbed.content

import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.apptentive.ApptentiveHelper
import com.veltavo.tve.ui.components.models.VideoCardModel

class EpisodeClickHandler(
    private val componentRenderer: ComponentRenderer,
    private val clickListener: ComponentRenderer.ClickListener,
) : EpisodeClickListener {
    override fun onEpisodeSelected(model: VideoCardModel) {
        componentRenderer.items
            .firstOrNull {
                it.id == model.id
            }?.also {
                clickListener.onItemClick(componentRenderer, it)
                ApptentiveHelper().logEvent("episode_details")
            }
    }
}
