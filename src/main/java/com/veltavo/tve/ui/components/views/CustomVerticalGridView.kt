package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.VerticalGridView

/**
 * Page grid whose scrolling can be switched from smooth to instant, and which knows whether it
 * shows the Shows page.
 */
class CustomVerticalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle) {

    private var smoothScrollEnabled = true
    private var showsPage = false

    fun setSmoothScrollEnabled(enabled: Boolean) {
        smoothScrollEnabled = enabled
    }

    fun setShowsPage(isShowsPage: Boolean) {
        showsPage = isShowsPage
    }

    fun isShowsPage(): Boolean = showsPage

    override fun smoothScrollToPosition(position: Int) {
        if (smoothScrollEnabled) super.smoothScrollToPosition(position) else scrollToPosition(position)
    }
}
