/*
 * Bundles display options for a card row: column count, grid or horizontal layout, template, title
 * hiding, optional empty-state layout and load-more.
 */
package com.veltavo.tve.ui.components.factories.contentgrid

data class CardViewConfig(
    val numColumns: Int = 0,
    val isGrid: Boolean = false,
    val isHorizontal: Boolean = true,
    val template: CardTemplateType = CardTemplateType.STANDARD,
    val hideTitle: Boolean = false,
    val noItemsLayout: Int? = null,
    val loadMore: Boolean = false
)
