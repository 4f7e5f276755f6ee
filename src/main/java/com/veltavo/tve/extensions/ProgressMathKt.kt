package com.veltavo.tve.extensions

import kotlin.math.roundToInt

/**
 * Returns an integer percent comparison of two longs
 * @param other value to compare against
 * @return Integer percent round of this/other
 */
fun Long.roundedPercent(other: Long): Int =
    if (other == 0L) {
        // Guards the division: 0/0 in float is NaN, which roundToInt throws on.
        0
    } else {
        (this * 1f / other * 100)
            .roundToInt()
    }
