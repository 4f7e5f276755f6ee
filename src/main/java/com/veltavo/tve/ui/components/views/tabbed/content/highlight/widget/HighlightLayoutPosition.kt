package com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget

/**
 * Child order of the flipper in base_highlight_widget_tv.
 */
enum class HighlightLayoutPosition {
    LIVE_PAGE_HIGHLIGHT_LARGE_LAYOUT_POSITION,
    LIVE_PAGE_HIGHLIGHT_MINI_LAYOUT_POSITION,
    LIVE_PAGE_PROGRESS_BAR_LAYOUT_POSITION,
    LIVE_PAGE_UP_NEXT_TEXT_LAYOUT_POSITION
}
