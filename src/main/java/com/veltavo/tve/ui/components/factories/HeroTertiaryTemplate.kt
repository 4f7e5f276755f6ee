/*
 * Tertiary hero template that renders a plain HeroBannerContainerView, bound through
 * HeroEmptyBannerBinding. It accepts the same seven component types as HeroContentTemplate. Its
 * single renderer is marked compact before the list is returned.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.views.component.hero.HeroBannerContainerView

internal class HeroTertiaryTemplate(
    templateId: String
) : LunaComponent(
    templateId = templateId,
    supportedComponentTypes = listOf(
        ComponentType.HeroComponentType,
        ComponentType.VideoComponentType,
        ComponentType.ShowComponentType,
        ComponentType.LinksComponentType,
        ComponentType.CollectionComponentType,
        ComponentType.PosterComponentType,
        ComponentType.SeasonComponentType
    )
) {

    override fun getRenderers(): List<ComponentRenderer> {
        // The renderer is created and then marked compact through apply, so the engine only ever
        // sees it with compact set.
        return listOf(object : ComponentRenderer(this) {
            override fun render(arguments: ComponentArguments): RenderedComponent {

                // Only the context is passed, so the banner gets no click handler, lifecycle owner
                // or tracker from this template.
                val heroEmptyBanner = HeroBannerContainerView(
                    context = arguments.context
                )
                return HeroEmptyBannerBinding(heroEmptyBanner)
            }
        }.apply { compact = true })
    }
}
