package com.veltavo.luna.presentation.models

/**
 * Where the selected row of a page is.
 */
enum class ScrollPosition { Top, Middle, TwoAboveBottom, OneAboveBottom, Bottom }

/** How far a page's list scrolled vertically. */
data class ScrollDelta(val dy: Int)
