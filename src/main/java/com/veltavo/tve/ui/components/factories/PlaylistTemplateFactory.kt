/*
 * Factory registered under the "playlist" key that returns a new PlaylistTemplate for every
 * template id, with no check on the id.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent

internal class PlaylistTemplateFactory : ComponentTemplateFactory("playlist") {

    override fun create(templateId: String): LunaComponent {
        return PlaylistTemplate(templateId)
    }
}
