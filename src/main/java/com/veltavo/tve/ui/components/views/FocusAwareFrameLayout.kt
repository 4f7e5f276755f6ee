package com.veltavo.tve.ui.components.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame layout that hands the focus it is given to its first child.
 */
class FocusAwareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        getChildAt(0)?.requestFocus(direction, previouslyFocusedRect)
            ?: super.requestFocus(direction, previouslyFocusedRect)
}
