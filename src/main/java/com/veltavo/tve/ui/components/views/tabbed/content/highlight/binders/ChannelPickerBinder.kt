/*
 * Binds a channel picker row by having FilterBinder select its filter from the rendered component,
 * keyed on the channel id field and tagged with the CHANNELPICKER click element.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight.binders

import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.ui.components.binders.FilterBinder
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentView

internal class ChannelPickerBinder(
    component: TabbedContentView,
    clickListener: ComponentRenderer.ClickListener
) : FilterBinder(component, clickListener) {

    override fun bind(componentRenderer: ComponentRenderer) {
        selectFilter(componentRenderer, "channel.id", ClickElement.CHANNELPICKER)
    }
}
