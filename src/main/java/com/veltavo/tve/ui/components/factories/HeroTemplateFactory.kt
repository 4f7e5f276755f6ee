/*
 * Factory registered under the "hero" key. It picks a hero template based on the type that
 * HeroType derives from the template id.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.tve.ui.components.factories.hero.HeroType

internal class HeroTemplateFactory : ComponentTemplateFactory("hero") {
    override fun create(templateId: String): LunaComponent {
        val type = HeroType.fromTemplateId(templateId)
        // Carousel and tertiary ids get their own templates, and every other type
        // HeroType.fromTemplateId returns gets HeroContentTemplate.
        return when (type) {
            HeroType.CAROUSEL -> HeroCarouselTemplate(
                templateId
            )
            HeroType.TERTIARY -> HeroTertiaryTemplate(
                templateId
            )
            else -> HeroContentTemplate(
                templateId
            )
        }
    }
}
