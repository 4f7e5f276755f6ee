/*
 * Builds a toolbar slide animation that moves the toolbar's Y position from a given start value to
 * zero, slowing as it arrives, and runs a caller's callback when it ends.
 */
package com.veltavo.tve.presentation.views.toolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.Toolbar

internal object ToolbarAnimator {

    /**
     * The animator is returned unstarted, so the caller must call start(); Android also calls
     * onAnimationEnd after a cancel, so endCallback runs then too.
     */
    internal fun createSlideAnimator(
        toolbar: Toolbar,
        startY: Float,
        endCallback: () -> Unit
    ): ObjectAnimator =
        ObjectAnimator.ofFloat(toolbar, View.Y, startY, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    endCallback()
                }
            })
            interpolator = DecelerateInterpolator()
        }
}
