package com.veltavo.presenter

/**
 * Payload of the presenter's event streams; Value only says that the event happened.
 */
sealed class PresenterEvent {
    object Value : PresenterEvent()
}
