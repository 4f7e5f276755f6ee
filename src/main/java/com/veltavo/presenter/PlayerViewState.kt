package com.veltavo.presenter

/**
 * State of a part of the player view; Event marks that something happened, without data.
 */
sealed class PlayerViewState {
    object Event : PlayerViewState()
}
