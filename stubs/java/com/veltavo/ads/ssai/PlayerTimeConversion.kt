// Stand-in for the player SDK's stream/content time conversion. The stand-in stitches no ads into
// the stream, so stream time and content time are the same.
package com.veltavo.ads.ssai

class PlayerTimeConversion {
    var totalAdsDurationMs: Long = 0L
        private set

    fun toContentTime(streamTimeMs: Long): Long = streamTimeMs - totalAdsDurationMs
}
