/*
 * Holds tooltip update flags; only focus is required, and every other flag defaults to false.
 */
package com.veltavo.tve.reducers.actions

data class ToolTipActionUpdateParams(
    val hasFocus: Boolean,
    val isSavable: Boolean = false,
    val isRemovable: Boolean = false,
    val isRemoveContinueWatchTip: Boolean = false,
    val shouldHideToolTip: Boolean = false,
    val shouldAnnounceTooltipText: Boolean = false
)
