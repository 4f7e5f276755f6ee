package com.veltavo.luna.templateengine.scroll

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.presentation.models.ScrollDelta
import com.veltavo.luna.presentation.models.ScrollPosition

/**
 * Follows the scrolling of a page's list: where the selection is, how far it scrolled.
 */
interface ScrollHelper {
    fun observePosition(): LiveData<ScrollPosition>
    fun observeScroll(): LiveData<ScrollDelta>
    fun onRecyclerViewScrolled(recyclerView: RecyclerView?)
    fun getCurrentPositionY(): Int
    /** [getCurrentPositionY] under the name the page host calls. */
    fun position(): Int = getCurrentPositionY()
    val isScrolling: Boolean
    var enabled: Boolean
    fun attach(recyclerView: RecyclerView?)
    fun updatePositionY(positionY: Int)
    /** [updatePositionY] under the name the page host calls. */
    fun setPosition(position: Int) = updatePositionY(position)
    fun detach(recyclerView: RecyclerView?) {}
}
