/*
 * Keeps ViewPager pages that are partly in view in place by translating them by -width × position
 * (width 100 at position 0.3 gives -30). Settled or off-screen pages get width × position instead.
 */
package com.veltavo.tve.ui.components.views.component.hero

import android.view.View
import androidx.viewpager.widget.ViewPager

internal class PageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) = applyTranslation(view, position)

    fun applyTranslation(page: View, position: Float) {
        page.translationX = if (isOutOfBounds(position)) {
            page.width * position
        } else {
            page.width * -position
        }
    }

    fun isOutOfBounds(position: Float) = position <= -1 || position >= 1 || position == 0f

    companion object
}
