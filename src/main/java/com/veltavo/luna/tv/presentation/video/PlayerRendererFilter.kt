/*
 * Narrows a list of component renderers to its first basic player, falling back to the full list
 * when there is none.
 */
package com.veltavo.luna.tv.presentation.video

import com.veltavo.luna.presentation.interfaces.VideoPresenter
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.enums.TemplateType

class PlayerRendererFilter : VideoPresenter {

    /**
     * A player counts as basic when its template id is empty or equals the BASIC template's id.
     */
    private val isBasicPlayer: (ComponentRenderer) -> Boolean = { componentRenderer ->
        componentRenderer.componentId == "player" &&
            (componentRenderer.templateId.isEmpty() || componentRenderer.templateId == TemplateType.BASIC.templateId)
    }

    /**
     * For example [banner, player(BASIC), player(BASIC)] yields only the first player; a list
     * without a basic player, or an empty list, is returned unchanged.
     */
    override fun filterRenderers(componentRenderers: List<ComponentRenderer>): List<ComponentRenderer> =
        componentRenderers
            .firstOrNull(isBasicPlayer)
            ?.let { listOf(it) }
            ?: componentRenderers
}
