/*
 * Leanback row presenter that stores a position and smoothly selects it in each bound row's
 * horizontal grid. It keeps the most recently bound grid for callers.
 */
package com.veltavo.tve.ui.components.views.tabbed

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter

class TabbedRowPresenter(focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {
    private var gridView: HorizontalGridView? = null
    private var selectedPosition: Int = 0

    fun getGridView(): HorizontalGridView? {
        return gridView
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    public override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        gridView = (holder?.view as? ListRowView)?.getGridView()
        // A position set after binding takes effect only at the next bind.
        gridView?.setSelectedPositionSmooth(selectedPosition)
    }
}
