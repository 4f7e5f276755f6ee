package com.veltavo.tve.ui.components.factories.tabbed.links

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent

/**
 * Registered under the "tabbed-links" key; each call builds a new LinksTemplate for the given id.
 */
class TabbedLinksFactory : ComponentTemplateFactory("tabbed-links") {
    override fun create(templateId: String): LunaComponent = LinksTemplate(templateId)
}
