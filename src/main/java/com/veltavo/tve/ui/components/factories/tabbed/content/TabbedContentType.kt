package com.veltavo.tve.ui.components.factories.tabbed.content

/**
 * The views of a tabbed-content component; value is its view type.
 */
enum class TabbedContentType(val value: String) {
    DETAIL("detail"),
    HIGHLIGHT("highlight");

    companion object {
        fun fromValue(value: String?): TabbedContentType? = values().firstOrNull { it.value == value }
    }
}
