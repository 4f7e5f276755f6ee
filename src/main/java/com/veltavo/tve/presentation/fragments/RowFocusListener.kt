/*
 * Waits until the first search row is laid out, selects its first item, hands the row to
 * SearchFragment for focus, then stops listening.
 */
package com.veltavo.tve.presentation.fragments

import android.view.ViewTreeObserver
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.scitve.R

class RowFocusListener(private val recyclerView: RecyclerView, private val fragment: SearchFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Until position 0 has a view, nothing happens and the listener stays registered for later
        // layout passes.
        val view = this.recyclerView.layoutManager?.findViewByPosition(0)
        view?.let {
            val rowContent = it.findViewById<HorizontalGridView>(R.id.row_content)
            rowContent?.setSelectedPosition(0)
            // The row may have no row_content view, in which case null is passed on.
            this.fragment.focusView(rowContent)
            this.recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }
}
