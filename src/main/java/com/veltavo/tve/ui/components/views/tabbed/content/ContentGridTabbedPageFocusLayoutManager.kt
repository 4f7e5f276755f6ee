package com.veltavo.tve.ui.components.views.tabbed.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.templateengine.layoutManager.LunaPageRecyclerLayoutManager
import com.veltavo.scitve.R
import com.veltavo.tve.ui.components.views.component.PosterSecondaryListWidget

/**
 * A [LunaPageRecyclerLayoutManager] with custom focus handling for rows that contain a nested
 * [RecyclerView].
 *
 * When focus moves down from a [PosterSecondaryListWidget], it tries to keep the horizontal
 * position of the focused item in the nested list of the next row.
 */
internal class ContentGridTabbedPageFocusLayoutManager(spanCount: Int, orientation: Int) :
    LunaPageRecyclerLayoutManager(spanCount, orientation) {

    /**
     * A reference to the [RecyclerView] passed to [onAttachedToWindow].
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Stores a reference to the given [RecyclerView].
     *
     * @param view The [RecyclerView] handed to this layout manager.
     */
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)

        recyclerView = view
    }

    /**
     * Intercepts focus search events to allow custom focus searching behavior for nested lists.
     * If the currently focused item is an instance of [PosterSecondaryListWidget],
     * a custom focus search is triggered to locate the next target focus item based on direction.
     * Otherwise, the default focus behavior is applied.
     *
     * @param focused The currently focused view.
     * @param direction The direction in which focus search is being performed.
     * @return The next view to receive focus, or null if no valid view is found.
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // Only PosterSecondaryListWidget focus gets custom handling. Returning null from this hook
        // lets the normal focus search continue.
        return if (focused is PosterSecondaryListWidget) {
            findNextPosterFocus(focused, direction)
        } else {
            super.onInterceptFocusSearch(focused, direction)
        }
    }

    /**
     * Finds the next view to focus when navigating from a nested list based on the specified
     * direction.
     *
     * When moving down from any row but the last of the parent [RecyclerView], it scrolls to the next
     * position and returns the view at the same index in that row's nested list.
     *
     * @param focused The currently focused view.
     * @param direction The direction in which focus search is being performed.
     * @return The next view to receive focus, or null if no valid view is found.
     */
    fun findNextPosterFocus(focused: PosterSecondaryListWidget, direction: Int): View? {
        // This index is reused below to pick the view at the same position in the next row's
        // nested list.
        val focusedViewIndex = getPosition(focused)
        val isDirectionDown = direction == View.FOCUS_DOWN
        // Assumes the widget sits exactly three levels below the parent list's item view. Other
        // nesting throws a NullPointerException or ClassCastException.
        val grandParent: View = focused.parent.parent.parent as View
        val parentRecyclerView: RecyclerView? = grandParent.parent as? RecyclerView
        // Falls back to 0 when the grandparent is not a direct child of a RecyclerView.
        val parentRecyclerViewIndex = parentRecyclerView?.getChildLayoutPosition(grandParent) ?: 0
        // Holds the last index, not the count: with 5 items it is 4. With no list or adapter it is
        // 0, which equals the fallback index above, so the branch below is skipped.
        val parentRecyclerViewSize = parentRecyclerView?.adapter?.let { it.itemCount - 1 } ?: 0

        // Only a downward move from a row before the last adapter index takes the custom path. Every
        // other case uses the default search.
        return if (isDirectionDown && parentRecyclerViewIndex < parentRecyclerViewSize) {
            // focusing down from a horizontal list that is not in the last position
            val nextItemRow = parentRecyclerViewIndex + 1
            // 1. Go the next nested list (next position in parentRecyclerView)
            parentRecyclerView?.smoothScrollToPosition(nextItemRow)

            // 2. Take the view at the focused index in the nested list of the next row
            parentRecyclerView?.layoutManager?.findViewByPosition(nextItemRow)?.findViewById<RecyclerView>(
                R.id.itemsRecyclerView
            )?.layoutManager?.findViewByPosition(focusedViewIndex)
        } else {
            // default focus search
            super.onInterceptFocusSearch(focused, direction)
        }
    }
}
