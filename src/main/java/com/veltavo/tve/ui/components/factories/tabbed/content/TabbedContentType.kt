package com.veltavo.tve.ui.components.factories.tabbed.content

/**
 * The views of a tabbed-content component: value is its view type, type the holder name.
 */
enum class TabbedContentType(val value: String, val type: String) {
    DETAIL("detail", "DetailViewHolder"),
    HIGHLIGHT("highlight", "HighlightViewHolder");

    companion object {
        fun fromValue(value: String?): TabbedContentType? = values().firstOrNull { it.value == value }
    }
}
