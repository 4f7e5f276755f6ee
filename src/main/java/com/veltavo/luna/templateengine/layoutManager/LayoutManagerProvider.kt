package com.veltavo.luna.templateengine.layoutManager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the layout manager of a page's list.
 */
fun interface LayoutManagerProvider {
    fun create(context: Context): RecyclerView.LayoutManager
}
