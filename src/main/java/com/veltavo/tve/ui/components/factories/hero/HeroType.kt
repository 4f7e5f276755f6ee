package com.veltavo.tve.ui.components.factories.hero

/**
 * The hero templates a "hero" component can name.
 */
enum class HeroType(val templateId: String) {
    CAROUSEL("hero-carousel"),
    TERTIARY("hero-tertiary");

    companion object {
        fun fromTemplateId(templateId: String): HeroType? = values().firstOrNull { it.templateId == templateId }
    }
}
