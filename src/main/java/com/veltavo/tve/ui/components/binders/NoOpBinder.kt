/*
 * Rendered component whose bind does nothing, leaving the given view as it is.
 */
package com.veltavo.tve.ui.components.binders

import android.view.View
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.RenderedComponent

class NoOpBinder(view: View) : RenderedComponent(view) {
    override fun bind(componentRenderer: ComponentRenderer) {}
}
