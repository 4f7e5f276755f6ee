package com.veltavo.luna.templateengine

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder of one row of a page; [bind] shows a renderer's data.
 */
abstract class RenderedComponent(view: View) : RecyclerView.ViewHolder(view) {
    val view: View get() = itemView

    abstract fun bind(componentRenderer: ComponentRenderer)

    open fun unbind() {}
}
