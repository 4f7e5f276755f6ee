package com.veltavo.luna.presentation.models.events

/**
 * An event of a page view.
 */
sealed class LunaPageEvent {
    open class Error(val throwable: Throwable?) : LunaPageEvent()
}

/** A failure inside a page (a component that failed to load). */
class ErrorEvent(throwable: Throwable?) : LunaPageEvent.Error(throwable)
