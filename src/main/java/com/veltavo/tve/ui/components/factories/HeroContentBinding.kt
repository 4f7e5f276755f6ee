/*
 * Fills a HeroComponentView from the first item of a renderer. The renderer is always set, while
 * the item, show model and image are each bound only when present.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.mappers.heroContentModel
import com.veltavo.tve.ui.components.mappers.heroImage
import com.veltavo.tve.ui.components.views.component.hero.HeroComponentView

internal class HeroContentBinding(
    private val contentHeroWidget: HeroComponentView
) : RenderedComponent(contentHeroWidget) {

    override fun bind(componentRenderer: ComponentRenderer) {
        contentHeroWidget.setComponentRenderer(componentRenderer)

        // With an empty item list, only the renderer is set on the view.
        componentRenderer.items.firstOrNull()?.let { collectionItem ->
            contentHeroWidget.setCollectionItem(collectionItem)
            // The model is built only when the item carries a show. Items without one leave the
            // view's model untouched.
            collectionItem.show?.let { contentHeroWidget.setModel(heroContentModel(collectionItem, componentRenderer)) }
            // Likewise, the image is bound only when the item has one, and heroImage receives true
            // as its second argument.
            collectionItem.image?.let { contentHeroWidget.bindImage(heroImage(collectionItem, true)) }
        }
    }
}
