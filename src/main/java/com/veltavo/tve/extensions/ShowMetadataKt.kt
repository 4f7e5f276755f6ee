/*
 * Derives rating text and season flags for a Show. A null seasons list counts as both special and
 * single-season, and a missing descriptor leaves a trailing space after the code.
 */
package com.veltavo.tve.extensions

import com.veltavo.luna.data.models.Show

fun Show.firstContentRatingAndDesc(): String {
    val code = contentRatings.firstOrNull()?.value.orEmpty()
    val descriptor = descriptors.firstOrNull()?.value
    return "$code ${descriptor.orEmpty()}"
}

val Show.isSpecial: Boolean get() = seasons?.isEmpty() ?: true
val Show.isSingleSeason: Boolean get() = seasons?.let { it.isEmpty() || it.size <= 1 } ?: true
