/*
 * Supplies the fixed set of component template factories for tabbed pages, content grids, tabbed
 * content, hero, player and playlist components to TemplateProvider consumers.
 */
package com.veltavo.tve.presentation.providers

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.tve.presentation.TemplateProvider
import com.veltavo.tve.ui.components.factories.HeroTemplateFactory
import com.veltavo.tve.ui.components.factories.PlaylistTemplateFactory
import com.veltavo.tve.ui.components.factories.contentgrid.ContentGridTemplateProvider
import com.veltavo.tve.ui.components.factories.tabbed.links.TabbedLinksFactory
import com.veltavo.tve.ui.components.factories.tabbed.page.TabbedComponentFactory
import com.veltavo.tve.ui.components.factories.tabbed.page.TabsContainerFactory
import com.veltavo.tve.ui.components.factories.tabbedcontent.TabbedContentTemplateFactory
import com.veltavo.tve.ui.components.factories.tv.PlayerTemplateFactory

/**
 * TemplateProvider interface implementation returning a list of available component factories.
 */

class TabbedFactoryProvider : TemplateProvider {
    /**
     * Each call builds fresh instances of all eight factories, so separate calls never share
     * factory objects.
     */
    override fun getTemplates(): List<ComponentTemplateFactory> {
        // Callers receive the factories in the order written here.
        return listOf(
            ContentGridTemplateProvider(),
            TabbedContentTemplateFactory(),
            HeroTemplateFactory(),
            TabbedLinksFactory(),
            PlayerTemplateFactory(),
            PlaylistTemplateFactory(),
            TabbedComponentFactory(),
            TabsContainerFactory()
        )
    }
}
