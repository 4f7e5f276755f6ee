// Stand-in for the player SDK's overlay model.
package com.veltavo.overlay.model

sealed class OverlayState {
    object Shown : OverlayState()
    object Hidden : OverlayState()
}

sealed class OverlayEvent {
    data class Clicked(val id: String) : OverlayEvent()
}
