/*
 * Fades views from transparent to opaque with an ease-in-out curve.
 */
package com.veltavo.tve.utils

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object ViewFadeHelper {
    /**
     * Makes the view visible, then animates its alpha from 0 to 1 over 500 ms.
     */
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(500L)
            .setInterpolator(AccelerateDecelerateInterpolator())

    }

    /**
     * Runs the same fade over 400 ms after a 400 ms delay, but leaves visibility unchanged, so a
     * hidden view stays hidden.
     */
    fun fadeInDelayed(view: View) {
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .setStartDelay(400L)
            .setDuration(400L)
            .setInterpolator(AccelerateDecelerateInterpolator())
    }
}
