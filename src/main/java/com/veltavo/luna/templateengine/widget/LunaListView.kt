/*
 * A LinearLayout base for list views that only subclasses can build, with a layout id they may
 * override. Its renderer, click listener and item list are lateinit, so reading one before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package com.veltavo.luna.templateengine.widget

import android.widget.LinearLayout
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.veltavo.luna.LayoutIds
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.templateengine.ComponentRenderer

open class LunaListView protected constructor(context: Context) : LinearLayout(context), LifecycleObserver {

    open fun getLayoutId(): Int = LayoutIds.lunaListView

    lateinit var componentRenderer: ComponentRenderer
    lateinit var clickListener: ComponentRenderer.ClickListener
    lateinit var componentItems: ArrayList<CollectionItem>
}
