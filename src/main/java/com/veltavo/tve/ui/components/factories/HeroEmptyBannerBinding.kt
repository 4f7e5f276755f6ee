/*
 * Binds a HeroBannerContainerView to the network hub model built from the renderer and its first
 * item. With no items, the banner is left as it was.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.mappers.heroNetworkHub
import com.veltavo.tve.ui.components.views.component.hero.HeroBannerContainerView

internal class HeroEmptyBannerBinding(
    heroEmptyBanner: HeroBannerContainerView
) : RenderedComponent(heroEmptyBanner) {

    /**
     * Assigned once in init from the constructor argument, which the superclass also receives as
     * its view.
     */
    private val heroEmptyBanner: HeroBannerContainerView

    init {
        this.heroEmptyBanner = heroEmptyBanner
    }

    override fun bind(componentRenderer: ComponentRenderer) {
        // Only the first item is used and any later items are ignored.
        componentRenderer.items.firstOrNull()?.let { item ->
            heroEmptyBanner.bindModel(
                heroNetworkHub(componentRenderer, item)
            )
        }
    }
}
