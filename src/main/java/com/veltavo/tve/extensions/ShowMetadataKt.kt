package com.veltavo.tve.extensions

import com.veltavo.luna.data.models.Show

fun Show.firstContentRatingAndDesc(): String {
    val code = contentRatings.firstOrNull()?.value.orEmpty()
    val descriptor = descriptors.firstOrNull()?.value
    return "$code ${descriptor.orEmpty()}"
}

/**
 * Null seasons count as special and as single-season, the same as empty.
 */
val Show.isSpecial: Boolean get() = seasonNumbers?.isEmpty() ?: true
val Show.isSingleSeason: Boolean get() = seasonNumbers?.let { it.isEmpty() || it.size <= 1 } ?: true
