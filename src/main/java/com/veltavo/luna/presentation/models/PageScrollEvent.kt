package com.veltavo.luna.presentation.models

/**
 * A scroll of a page's list.
 */
sealed class PageScrollEvent {
    object ScrollStarted : PageScrollEvent()
    data class Scrolled(val dy: Int) : PageScrollEvent()
    object ScrollEnded : PageScrollEvent()
}
