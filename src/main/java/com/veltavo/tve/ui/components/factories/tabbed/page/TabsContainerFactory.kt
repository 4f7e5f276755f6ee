/*
 * Factory for the tabbed-page-tabs-container template id, which shares GenreTabsTemplate rendering
 * with the tabbed-component factory.
 */
package com.veltavo.tve.ui.components.factories.tabbed.page

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent

class TabsContainerFactory : ComponentTemplateFactory("tabbed-page-tabs-container") {
    override fun createComponent(templateId: String): LunaComponent = GenreTabsTemplate(templateId)
}
