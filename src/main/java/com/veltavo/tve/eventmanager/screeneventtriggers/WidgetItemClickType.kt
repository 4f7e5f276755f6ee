/*
 * Holds the three kinds of widget click that WidgetEventTrigger handles. Long and info clicks
 * carry the item model and a new flag defaulting to false; load more carries only its text.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import com.veltavo.tve.ui.components.models.ComponentModel2

sealed class WidgetItemClickType(
) {
    data class WidgetItemLongClick(
        val listItemModel: ComponentModel2,
        val position: Int,
        val isNew: Boolean? = false,
        val isFromContinueWatching: Boolean = false
    ) : WidgetItemClickType()

    data class WidgetItemInfoButtonClick(
        val listItemModel: ComponentModel2,
        val isNew: Boolean? = false
    ) : WidgetItemClickType()

    data class WidgetItemLoadMoreButtonClick(
        var targetText: String,
    ) : WidgetItemClickType()
}
