package com.veltavo.tve.ui.components.views.tabbed.links

import android.view.View
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent

/**
 * View holder for a links component. Binding currently renders nothing.
 *
 * @param view: the view for the component.
 */
class LinksViewHolder(view: View) : RenderedComponent(view) {

    /**
     * The renderer is ignored, so the view keeps whatever its inflated layout shows.
     */
    override fun bind(componentRenderer: ComponentRenderer) {
        // Intentionally left empty: nothing is rendered for this component.
    }
}
