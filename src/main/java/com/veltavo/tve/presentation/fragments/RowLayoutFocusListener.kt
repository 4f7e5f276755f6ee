/*
 * Puts focus on the grid's first child as soon as it has been laid out.
 */
package com.veltavo.tve.presentation.fragments

import android.view.ViewTreeObserver
import androidx.leanback.widget.VerticalGridView

class RowLayoutFocusListener(private val gridView: VerticalGridView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val firstChild = gridView.layoutManager?.findViewByPosition(0)
        firstChild?.let {
            it.requestFocus()
            // Removed only after focus is requested, so it fires again on each layout until the
            // first child exists.
            gridView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }
}
