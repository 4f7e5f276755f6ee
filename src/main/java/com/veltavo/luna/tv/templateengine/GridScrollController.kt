/*
 * Adapts a leanback VerticalGridView to ScrollHelper by publishing where the selected row sits and
 * each vertical scroll step as LiveData. attach must be called first, since it installs the
 * selection and scroll listeners that feed both streams and the isScrolling flag. updatePositionY
 * and onRecyclerViewScrolled do nothing, and getCurrentPositionY returns a stored value that stays
 * 0.
 */
package com.veltavo.luna.tv.templateengine

import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.presentation.models.ScrollDelta
import com.veltavo.luna.presentation.models.ScrollPosition
import com.veltavo.luna.templateengine.scroll.ScrollHelper
import com.veltavo.luna.utils.MutableLiveEvent

internal class GridScrollController : ScrollHelper {
    private val positionState = MutableLiveEvent<ScrollPosition>()
    override fun observePosition(): LiveData<ScrollPosition> = positionState

    private val scrollDelta = MutableLiveData<ScrollDelta>()

    override fun observeScroll(): LiveData<ScrollDelta> = scrollDelta
    override fun onRecyclerViewScrolled(recyclerView: RecyclerView?) {
        // no-op
    }

    override fun getCurrentPositionY(): Int = scrollPosition
    private var scrollPosition = 0

    override var isScrolling: Boolean = false
        private set

    override var enabled: Boolean = true

    override fun attach(recyclerView: RecyclerView?) {
        (recyclerView as VerticalGridView).apply {
            // report where the selected child lies in the list
            setOnChildSelectedListener { parent, view, position, id ->
                val itemCount = adapter?.itemCount ?: 0
                // Branches are matched top to bottom, so position 0 is Top even in a one-item
                // list; with three items, position 1 equals itemCount - 2 and is OneAboveBottom,
                // position 2 is Bottom. Without an adapter itemCount is 0, so only position 0 maps
                // to Top.
                positionState.setValue(
                    when (position) {
                        0 -> ScrollPosition.Top
                        itemCount - 1 -> ScrollPosition.Bottom
                        itemCount - 2 -> ScrollPosition.OneAboveBottom
                        itemCount - 3 -> ScrollPosition.TwoAboveBottom
                        else -> ScrollPosition.Middle
                    }
                )
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any state other than idle, whether dragging or settling, counts as
                    // scrolling.
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only dy is kept, one value per scroll callback; setValue must run on the
                    // main thread.
                    scrollDelta.setValue(ScrollDelta(dy))
                }
            })
        }
    }

    override fun updatePositionY(positionY: Int) {
        // no-op
    }
}
