/*
 * Sets a Leanback grid so that the focused item's start edge sits startOffset pixels from the
 * window edge; the alignment mode value is passed through unchanged.
 */
package com.veltavo.tve.extentions

import androidx.leanback.widget.BaseGridView
import com.veltavo.scitve.R

fun BaseGridView.applyAlignment(
    windowAlignLowEdge: Int = 2,
    startOffset: Int = context.resources.getDimensionPixelSize(R.dimen.row_padding_start_home),
) {
    windowAlignment = windowAlignLowEdge
    windowAlignmentOffsetPercent = 0f
    windowAlignmentOffset = startOffset
    itemAlignmentOffsetPercent = 0f

}
