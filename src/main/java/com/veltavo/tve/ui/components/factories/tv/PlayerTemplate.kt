/*
 * Defines a template for Player and Video components whose only renderer is playable. For each
 * component, that renderer builds a new PlayerControlsView from the call's context, lifecycle
 * owner and page request listener and wraps it in a PlayerRenderer.
 */
package com.veltavo.tve.ui.components.factories.tv

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.PageType
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.views.player.PlayerControlsView
import org.koin.core.KoinComponent

class PlayerTemplate(templateId: String) :
    LunaComponent(templateId, listOf(ComponentType.Player, ComponentType.Video)), KoinComponent {
    override fun createRenderers(): List<ComponentRenderer> {
        return listOf(object : ComponentRenderer(this) {
            // Set once when the renderer is built, so every component it creates comes from a
            // playable renderer.
            init {
                playable = true
            }

            // The view gets null and 0 as its third and fourth arguments, a flag that is true only
            // on a PageType.Main page, and the renderer's player mode.
            override fun createComponent(arguments: ComponentArguments): RenderedComponent =
                PlayerRenderer(
                    PlayerControlsView(
                        arguments.context,
                        arguments.lifecycleOwner,
                        null,
                        0,
                        pageType is PageType.Main,
                        playerMode,
                        arguments.pageRequestListener
                    )
                )
        })
    }
}
