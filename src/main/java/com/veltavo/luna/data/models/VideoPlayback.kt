package com.veltavo.luna.data.models

/**
 * How far the user has watched a video (ms). A started video is featured on its show page, which
 * then opens at its season and episode unless it is premium (outside the free package).
 */
data class PlaybackProgress(val position: Int, val isFeatured: Boolean = false, val isPremium: Boolean = false)

/** The user's progress in the video; null when not started. */
val Video.playbackProgress: PlaybackProgress?
    get() = viewingPositionMs?.let { PlaybackProgress(it.toInt(), isFeatured = true, isPremium = !isFree()) }

/** The video's length in ms. */
val Video.duration: Int? get() = durationMs.toInt()

/** Whether the user's packages let them play it. */
val Video.isPlayable: Boolean get() = playable

/** The route that plays the video. */
val Video.playbackUrl: String get() = "/video/$id"
