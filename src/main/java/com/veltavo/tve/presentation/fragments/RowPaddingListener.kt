/*
 * Waits for the first row to be laid out, then gives the list its bottom padding, focuses that row
 * through SearchFragment and stops listening.
 */
package com.veltavo.tve.presentation.fragments

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.scitve.R

class RowPaddingListener(private val recyclerView: RecyclerView, private val fragment: SearchFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val firstChild = recyclerView.layoutManager?.findViewByPosition(0)
        firstChild?.let {
            val dimensionPixelSize = fragment.resources.getDimensionPixelSize(R.dimen.grid_100)
            // Only the bottom padding changes, to the grid_100 dimension. The other three sides
            // keep their current values.
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, dimensionPixelSize)
            fragment.focusView(firstChild)
            // Removal happens only once position 0 has a view, so the padding and focus are
            // applied once.
            recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }
}
