/*
 * A smooth scroller that always moves downward and lines the target item's top up with the list's
 * top, at a speed scaled to screen density.
 */
package com.veltavo.tve.presentation.views

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class PositionSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
        // The vector is fixed downward whatever the target, so a target that is not laid out is
        // searched for by scrolling down.
        return PointF(0.0f, 1.0f)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 480 dpi this gives 75 / 480 ≈ 0.156 ms per pixel, so one inch takes 75 ms on any
        // density.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 75f
    }
}
