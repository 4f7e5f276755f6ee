package com.veltavo.tve.presentation

import kotlin.math.max

/**
 * For example, remainingTime(5000, 5300) is 700. At 6000 or later it is 0.
 */
internal abstract class CountdownTimerBase {

    // Time left until one second after startTime, never negative
    fun remainingTime(startTime: Long, endTime: Long): Long =
        max((startTime + 1000L) - endTime, 0L)

    abstract fun startCountdown(delay: Long, finishFunc: () -> Unit)
}
