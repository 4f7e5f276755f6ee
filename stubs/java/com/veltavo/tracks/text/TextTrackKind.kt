// Stand-in for the player SDK's text track kinds.
package com.veltavo.tracks.text

enum class TextTrackKind { SUBTITLES, CAPTIONS }
