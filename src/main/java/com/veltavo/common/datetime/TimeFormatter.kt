// Time labels of the player: milliseconds as h:mm:ss, or m:ss under an hour.
package com.veltavo.common.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatter {
    fun format(timeMs: Long): String {
        val sign = if (timeMs < 0) "-" else ""
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(kotlin.math.abs(timeMs))
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%s%d:%02d", sign, minutes, seconds)
        }
    }

    /** A date as the air time of a card (see [DateTimeFormats.airTime]). */
    fun format(formats: DateTimeFormats, date: Date): String = SimpleDateFormat(formats.airTime, Locale.US).format(date)
}
