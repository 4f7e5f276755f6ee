// Stand-in for the player SDK's media session commands (remote transport keys).
package com.veltavo.videoplayer.common.mediasession

sealed class MediaSessionEvent {
    object Play : MediaSessionEvent()
    object Pause : MediaSessionEvent()
    object Rewind : MediaSessionEvent()
    object FastForward : MediaSessionEvent()
    object Stop : MediaSessionEvent()
    data class SeekTo(val position: Long) : MediaSessionEvent()
}
