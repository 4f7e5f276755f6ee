/*
 * Carousel hero template that accepts hero, video and links components and exposes a single
 * renderer. Each render call creates a new HeroCarouselCardView wired to an ItemClickHandler,
 * lifecycle owner and impression tracker. It wraps the view in a HeroCarouselBinding, which fills
 * it with data on bind.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.views.component.hero.HeroCarouselCardView

internal class HeroCarouselTemplate(
    templateId: String
) : LunaComponent(
    templateId = templateId,
    supportedComponentTypes = listOf(
        ComponentType.HeroComponentType,
        ComponentType.VideoComponentType,
        ComponentType.LinksComponentType
    )
) {

    override fun getRenderers(): List<ComponentRenderer> {
        return listOf(object : ComponentRenderer(this) {
            override fun render(arguments: ComponentArguments): RenderedComponent {
                // The click handler receives this anonymous renderer. ItemClickHandler compares
                // the renderer's templateId with HeroType.CAROUSEL.templateId to choose between
                // opening the item and playing its video.
                val widget = HeroCarouselCardView(
                    context = arguments.context,
                    itemClickListener = ItemClickHandler(this, arguments),
                    lifecycleOwner = arguments.lifecycleOwner,
                    impressionTracker = arguments.impressionTracker
                )

                return HeroCarouselBinding(widget)
            }
        })
    }
}
