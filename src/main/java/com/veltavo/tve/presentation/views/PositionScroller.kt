/*
 * Starts a smooth scroll to an adapter position by retargeting one reusable PositionSmoothScroller
 * and handing it to the given layout manager; both overloads do the same thing.
 */
package com.veltavo.tve.presentation.views

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PositionScroller(
    context: Context
) {
    /**
     * The same instance serves every call, so each call overwrites the target set by the previous
     * one.
     */
    private val smoothScroller: RecyclerView.SmoothScroller = PositionSmoothScroller(context)

    fun scrollTo(layoutManager: StaggeredGridLayoutManager, position: Int) {
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }

    fun scrollTo(layoutManager: RecyclerView.LayoutManager, position: Int) {
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }

    companion object
}
