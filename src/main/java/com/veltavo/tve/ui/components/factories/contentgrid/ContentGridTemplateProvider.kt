/*
 * Serves content-grid templates. Each template id produces a ContentGridTemplateFactory, and
 * isEnabled gates the ids: the circle template is enabled only when the config's network hub rail
 * is enabled, and every other id always is.
 */
package com.veltavo.tve.ui.components.factories.contentgrid

import com.veltavo.luna.templateengine.ComponentTemplateFactory
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import org.koin.core.KoinComponent
import org.koin.core.inject

class ContentGridTemplateProvider : ComponentTemplateFactory("content-grid"), KoinComponent {

    private val useCase: GetConfigUseCase by inject()

    override fun create(templateId: String): LunaComponent =
        ContentGridTemplateFactory(templateId)

    override fun isEnabled(templateId: String) = isTemplateEnabled(templateId)

    // The circle template depends on the network hub rail being enabled.
    fun isTemplateEnabled(templateId: String) = if (templateId == CardTemplateType.CIRCLE.id) {
        // A missing network hub rail config counts as disabled.
        useCase.networkHubRail?.enabled ?: false
    } else {
        true
    }
}
