// Stand-in for the player SDK's up-next overlay events.
package com.veltavo.playnext

import com.veltavo.videoplayer.common.contentmodel.MediaItem

sealed class PlayNextEvent {
    data class PlayNextClicked(val currentMediaItem: MediaItem) : PlayNextEvent()
    data class Dismissed(val dismissType: PlayNextDismissType) : PlayNextEvent()

    enum class PlayNextDismissType { PLAY_NEXT_CLICK, COUNTDOWN_END, OTHER, CLOSE_CLICK, END_OF_PLAYLIST }
}
