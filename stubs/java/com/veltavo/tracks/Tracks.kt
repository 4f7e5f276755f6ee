// Stand-in for the player SDK's audio and caption tracks and their selection.
package com.veltavo.tracks

sealed class MediaTrack(open val language: String) {
    data class AudioTrack(override val language: String) : MediaTrack(language)
    data class CaptionTrack(override val language: String) : MediaTrack(language)
}
