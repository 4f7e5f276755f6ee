/*
 * Factory for the tabbed-component template id; every component it creates is a GenreTabsTemplate.
 */
package com.veltavo.tve.ui.components.factories.tabbed.page

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent

class TabbedComponentFactory : ComponentTemplateFactory("tabbed-component") {
    override fun createComponent(templateId: String): LunaComponent = GenreTabsTemplate(templateId)
}
