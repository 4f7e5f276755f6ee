/*
 * Routes season picker binding to the inherited filter selection, using the "seasonNumber" key and
 * tagging the clicks as SEASONPICKER elements.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.detail.binders

import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.ui.components.binders.FilterBinder
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentView

class SeasonPickerBinder(
    component: TabbedContentView,
    clickListener: ComponentRenderer.ClickListener
) : FilterBinder(component, clickListener) {

    override fun bindSeasonPicker(componentRenderer: ComponentRenderer) {
        selectFilter(componentRenderer, "seasonNumber", ClickElement.SEASONPICKER)
    }
}
