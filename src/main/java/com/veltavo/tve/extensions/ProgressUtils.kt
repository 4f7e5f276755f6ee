package com.veltavo.tve.extensions

/**
 * Progress of a position through a duration, as a rounded percent (e.g. 30 s of 120 s gives 25).
 */
object ProgressUtils {
    fun percent(position: Long, duration: Long): Int = position.roundedPercent(duration)
}
