// Stand-in for the player SDK's cast state.
package com.veltavo.player.cast.state

sealed class CastState {
    object NotConnected : CastState()
    object Connected : CastState()
}
