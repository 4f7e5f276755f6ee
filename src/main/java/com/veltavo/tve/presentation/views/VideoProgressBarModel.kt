/*
 * Bind data for VideoProgressBar: zero progress hides the bar, and isLive picks the tint.
 */
package com.veltavo.tve.presentation.views

data class VideoProgressBarModel(
    val progress: Int,
    val isLive: Boolean
)
