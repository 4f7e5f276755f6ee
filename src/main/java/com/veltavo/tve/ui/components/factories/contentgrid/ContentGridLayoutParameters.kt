/*
 * Carries the pixel heights, column count, alignment offset and empty-state layout that
 * createLayoutParameters computes for one content-grid row.
 */
package com.veltavo.tve.ui.components.factories.contentgrid

data class ContentGridLayoutParameters(
    var itemHeight: Int,
    val numColumns: Int,
    val railWindowAlignmentOffset: Int,
    val noItemsLayout: Int?,
    var noItemsHeight: Int,
    val isMyListPage: Boolean,
    val isMyListShow: Boolean
)
