/*
 * Registers under the id "player" and builds a new PlayerTemplate for each requested template id.
 */
package com.veltavo.tve.ui.components.factories.tv

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent

class PlayerTemplateFactory : ComponentTemplateFactory("player") {
    override fun createTemplate(templateId: String): LunaComponent =
        PlayerTemplate(templateId)
}
