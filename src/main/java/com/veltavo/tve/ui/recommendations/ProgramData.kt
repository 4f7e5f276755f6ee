/*
 * Pairs a channel id with the non-empty carousel items that RecommendationsRepository loaded for
 * it.
 */
package com.veltavo.tve.ui.recommendations

import com.veltavo.tve.ui.components.models.ComponentModel

data class ProgramData(
    val channelId: Long,
    val initialMovies: List<ComponentModel>
)
