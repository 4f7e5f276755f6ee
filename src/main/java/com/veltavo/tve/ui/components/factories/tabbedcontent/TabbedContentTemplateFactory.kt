/*
 * Maps the tabbed-content template id to a new TabbedContentTemplate, passing the requested
 * template id through unchanged.
 */
package com.veltavo.tve.ui.components.factories.tabbedcontent

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent

class TabbedContentTemplateFactory : ComponentTemplateFactory(
    "tabbed-content"
) {

    override fun createTemplate(templateId: String): LunaComponent {
        return TabbedContentTemplate(templateId)
    }
}
