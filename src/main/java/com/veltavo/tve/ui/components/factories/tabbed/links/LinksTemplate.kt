package com.veltavo.tve.ui.components.factories.tabbed.links

import android.view.LayoutInflater
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.scitve.R
import com.veltavo.tve.ui.components.views.tabbed.links.LinksViewHolder
import com.veltavo.tve.ui.components.views.tabbed.links.TabbedLinksView
import com.veltavo.tve.utils.HoldingPageScheduleHelper

class LinksTemplate(templateId: String) :
    LunaComponent(templateId, listOf(ComponentType.LinksComponentType)) {
    /**
     * The getter builds a new renderer list on every access.
     */
    override fun renderers(): List<ComponentRenderer> =
        listOf(object : ComponentRenderer(this) {
            override fun shouldRender(componentRenderer: ComponentRenderer): Boolean {
                return componentRenderer.items.any { it.componentType in componentTypes }
            }

            override fun render(arguments: ComponentArguments): RenderedComponent {
                // When the network selector is hidden, a placeholder layout with a plain
                // LinksViewHolder stands in for the tabbed links view.
                return when(HoldingPageScheduleHelper.isNetworkSelectorHidden(HoldingPageScheduleHelper.getScheduleParams(page))) {
                    true -> {
                        // With attachToRoot false, the parent only supplies layout params and the
                        // view is not attached here.
                        LayoutInflater.from(arguments.context)
                            .inflate(R.layout.hide_component_links, arguments.parent, false)
                            .let { LinksViewHolder(it) }
                    }
                    false -> {
                        LayoutInflater.from(arguments.context)
                            .inflate(R.layout.component_links_tv, arguments.parent, false)
                            .let {
                                TabbedLinksView(
                                    view = it,
                                    arguments = arguments
                                )
                            }
                    }
                }
            }
        })
}
