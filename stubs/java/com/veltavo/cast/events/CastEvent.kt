// Stand-in for the player SDK's cast events.
package com.veltavo.cast.events

sealed class CastEvent {
    data class Session(val sessionId: String?) : CastEvent()
    data class MediaStatus(val positionMs: Long, val isPlaying: Boolean) : CastEvent()
    data class Error(val message: String) : CastEvent()
}
