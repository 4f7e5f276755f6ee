/*
 * Works out how many search results sit above a row and reports that count to SearchFragment after
 * the next layout pass.
 */
package com.veltavo.tve.presentation.fragments

import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class ItemCountLayoutListener(
    private val position: Int,
    private val recyclerView: RecyclerView,
    private val fragment: SearchFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removes itself first, so the count is computed once and not on every later layout
        // change.
        view.removeOnLayoutChangeListener(this)
        // Sums the item counts of the row adapters above the given position
        var totalCount: Int? = null
        // Visits adapter positions 0 to position minus 1. Position 0 visits nothing.
        repeat(position) {
            // Rows that have no view holder at the moment are skipped.
            val vh = recyclerView.findViewHolderForAdapterPosition(it)
            val itemView = vh?.itemView
            if (itemView is VerticalGridView) {
                try {
                    // Expects the ListRowView as the second child of the row's first child. Any
                    // other view structure throws, is logged, and that row adds nothing.
                    val groupView = itemView.getChildAt(0) as ViewGroup
                    val listRowView = groupView[1] as ListRowView
                    val adapter = listRowView.gridView.adapter
                    adapter?.let {
                        val itemCount = adapter.itemCount
                        // The first counted row sets the total and each later one adds to it. Rows
                        // with 3 and 5 items give 8.
                        totalCount = totalCount?.plus(itemCount) ?: itemCount
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
        // Stays null when no row was counted, and then the fragment is not updated.
        totalCount?.let(fragment::updateResultCount)
    }
}
