/*
 * Binds a hero carousel card. On each bind it builds carousel models from the renderer and the
 * current profile id, then hands the renderer and the first 13 models to the card view.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.domain.usecases.UserUseCase
import com.veltavo.tve.ui.components.mappers.carouselModels
import com.veltavo.tve.ui.components.views.component.hero.HeroCarouselCardView
import org.koin.core.KoinComponent
import org.koin.core.inject

internal class HeroCarouselBinding(
    heroCarouselWidget: HeroCarouselCardView
) : RenderedComponent(heroCarouselWidget), KoinComponent {
    companion object {
        private const val SPACING = 8
    }

    /**
     * Resolved through Koin on first access, so the first bind triggers the injection.
     */
    private val useCase: UserUseCase by inject()

    override fun bind(componentRenderer: ComponentRenderer) {
        // The profile id is read again on every bind, so a profile switch shows up on the next
        // rebind.
        val dataSet = carouselModels(componentRenderer, useCase.userState().currentProfileId())
        (view as? HeroCarouselCardView)?.let { heroCarouselCard ->
            heroCarouselCard.componentRenderer = componentRenderer
            // take(13) caps the list at 13 models, and a shorter list passes through whole.
            heroCarouselCard.setModels(dataSet.take(13))
        }
    }
}
