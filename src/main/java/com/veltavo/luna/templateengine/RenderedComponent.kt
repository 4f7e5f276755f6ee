package com.veltavo.luna.templateengine

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder of one row of a page; [bind] shows a renderer's data.
 */
abstract class RenderedComponent(view: View) : RecyclerView.ViewHolder(view) {
    val view: View get() = itemView

    /** A row overrides this or one of its other names, [bindComponent] or [renderComponent]. */
    open fun bind(componentRenderer: ComponentRenderer) = bindComponent(componentRenderer)
    open fun bindComponent(componentRenderer: ComponentRenderer) = renderComponent(componentRenderer)
    open fun renderComponent(componentRenderer: ComponentRenderer): Unit = error("${javaClass.simpleName} binds nothing")

    open fun unbind() {}
}
