/*
 * Default hero template, accepting seven component types and always enabled. Its single renderer
 * builds a HeroComponentView that is given both an ItemClickHandler and the enclosing template
 * itself, and wraps it in HeroContentBinding. The renderer reports itself as not tappable. The
 * template decides whether it starts with video by looking only at its first item.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.views.component.hero.HeroComponentView

class HeroContentTemplate(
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

    /**
     * A getter that returns true on every read, whatever the content.
     */
    override val isEnabled: Boolean
        get() = true

    override fun getRenderers(): List<ComponentRenderer> {
        return listOf(object : ComponentRenderer(this) {
            override fun render(arguments: ComponentArguments): RenderedComponent {
                // The qualified this passes the enclosing template as contentHeroComponent, while
                // the click handler and the HeroContentBinding receive the anonymous renderer
                // instead.
                val heroWidget = HeroComponentView(
                    context = arguments.context,
                    clickListener = ItemClickHandler(this, arguments),
                    lifecycleOwner = arguments.lifecycleOwner,
                    viewModelStoreOwner = arguments.viewModelStoreOwner,
                    contentHeroComponent = this@HeroContentTemplate
                )

                return HeroContentBinding(heroWidget)
            }

            // Always false, whatever renderer is passed in.
            override fun isTappable(componentRenderer: ComponentRenderer): Boolean {
                return false
            }
        })
    }

    /**
     * True only when the first item is a video component. An empty list or any other first type
     * gives false, so a show followed by videos still returns false.
     */
    override fun getStartsWithVideo(): Boolean {
        items.firstOrNull()?.let { item ->
            return item.componentType is ComponentType.VideoComponentType
        }
        return false
    }
}
