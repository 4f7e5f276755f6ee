/*
 * Leanback list row presenter for content rails that adds custom alignment, padding and,
 * optionally, D-pad driven selection reporting. At initialization each grid passes
 * railWindowAlignmentOffset to applyAlignment; when grid navigation is off, each bind also sets
 * fixed window alignment. With grid navigation on, each bind installs a key listener that reports
 * the grid's selected position to focusListener on left or right key-up, and makes the row
 * focusable so gaining focus restores the rail's selection from focusListener's current position.
 */
package com.veltavo.tve.presentation

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.scitve.R
import com.veltavo.tve.extentions.applyAlignment

class RailGridPresenter(
    focusZoomFactor: Int,
    useFocusDimmer: Boolean,
    private val railWindowAlignmentOffset: Int,
    private val useGridNavigation: Boolean,
    private val focusListener: ComponentRenderer.ComponentCallbacks,
) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {

    /**
     * Both references hold the most recently bound row. Each onBindRowViewHolder() call overwrites them; focus
     * and key handling act on the row passed to them.
     */
    private var rowView: ListRowView? = null
    private var gridView: HorizontalGridView? = null

    fun getGridView(): RecyclerView? = gridView

    /**
     * Let the left and right key presses report the selected position of the row we are on.
     */
    fun setupGridNavigation(holder: RowPresenter.ViewHolder?) {
        holder?.setOnKeyListener { rowView, keyCode, event ->
            handleRowKey(rowView, keyCode, event)
        }
        attachRowFocusListener()
    }

    /**
     * Works on the last bound row stored in rowView, so it depends on the assignment in
     * onBindRowViewHolder; FOCUS_BEFORE_DESCENDANTS lets the row itself take focus first so
     * handleFocusChange can choose the child.
     */
    fun attachRowFocusListener() {
        rowView?.apply {
            isFocusable = true
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    handleFocusChange(v, hasFocus)
                }
        }
    }

    private fun handleFocusChange(v: View?, hasFocus: Boolean) {
        (v as? ListRowView)?.getGridView()?.let { grid ->
            if (hasFocus) {
                grid.stopScroll()
                Presenter.cancelAnimationsRecursive(grid)
                grid.adapter?.let { adapter ->
                    val count: Int = adapter.itemCount
                    // Clamps the saved position to the last item, e.g. position 7 with 5 items
                    // selects 4; an empty adapter with position 0 yields -1.
                    val selectedPosition: Int = if (focusListener.getCurrentPosition() < count) {
                        focusListener.getCurrentPosition()
                    } else {
                        count - 1
                    }
                    grid.selectedPosition = selectedPosition
                }
                // Focus is passed down to the grid so its selected child takes focus.
                grid.requestFocus()
            }
        }
    }

    private fun handleRowKey(rowView: View, keyCode: Int, event: KeyEvent): Boolean {
        // LEFT and RIGHT report only on key-up.
        val keyUpEvent = event.action == KeyEvent.ACTION_UP
        val leftEventScenario = keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyUpEvent
        val rightEventScenario = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyUpEvent
        if (leftEventScenario || rightEventScenario) {
            (rowView as? ListRowView)?.getGridView()?.apply {
                val selectedPosition = selectedPosition
                focusListener.onItemSelected(selectedPosition)
            }
        }
        // Always returns false, so the event is never consumed and normal key handling continues.
        return false
    }

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder?) {
        super.initializeRowViewHolder(holder)

        val rowView = holder?.view as? ListRowView
        val grid = rowView?.getGridView()

        grid?.apply {
            applyAlignment(startOffset = railWindowAlignmentOffset)
            // Start padding comes from the holder view's resources and end padding from the grid's
            // own; top and bottom stay unchanged.
            holder?.view?.resources?.let { resources ->
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.row_padding_start_home),
                    paddingTop,
                    this.resources.getDimensionPixelSize(R.dimen.row_padding_end_home),
                    paddingBottom,
                )
            }
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)

        // Refreshed on every bind; a holder view that is not a ListRowView sets both references to null.
        rowView = holder?.view as? ListRowView
        gridView = rowView?.getGridView()

        // Grid navigation is set up on every bind, replacing the holder's key listener and the
        // row's focus listener each time.
        if (useGridNavigation) {
            setupGridNavigation(holder)
        } else {
            // Without grid navigation, align the row to the configured offset
            rowView?.getGridView()?.apply {
                // Zero percents place the window alignment at railWindowAlignmentOffset pixels
                // from its start edge and align each item by its own start edge.
                windowAlignmentOffsetPercent = 0f
                windowAlignmentOffset = railWindowAlignmentOffset
                itemAlignmentOffsetPercent = 0f
            }
        }
    }
}
