/*
 * A staggered grid layout manager whose vertical scrolling stays off until a caller sets
 * scrollingEnabled to true.
 */
package com.veltavo.luna.templateengine.layoutManager

import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal open class LunaPageRecyclerLayoutManager(
    spanCount: Int,
    orientation: Int
) : StaggeredGridLayoutManager(spanCount, orientation) {
    var scrollingEnabled: Boolean = false

    override fun canScrollVertically(): Boolean {
        return scrollingEnabled
    }
}
