/*
 * Derives playback-related values from a Video: duration text, the first rating code, progress
 * percent, whether playback is allowed, and player VideoMetadata. Live and live-listing videos
 * take a separate path for progress, for playback rules and for the content type.
 */
package com.veltavo.tve.extensions

import android.content.Context
import com.veltavo.luna.data.models.Video
import com.veltavo.scitve.R
import com.veltavo.videoplayer.common.contentmodel.ContentMetadata.VideoMetadata
import com.veltavo.videoplayer.common.core.ContentType.LiveContentType
import com.veltavo.videoplayer.common.core.ContentType.VodContentType
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * A null duration gives "". Minutes are truncated, as in runtimeText.
 */
fun Video.durationText(context: Context) = durationMillis?.toInt()?.let { duration ->
    val durationInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration.toLong()).toInt()
    if (durationInMinutes < 60) {
        context.getString(R.string.season_episode_min, durationInMinutes)
    } else {
        val hour = durationInMinutes / 60
        val minutes = durationInMinutes % 60
        context.getString(R.string.season_episode_hr_min, hour, minutes)
    }
}.orEmpty()

fun Video.firstContentRatingCode(): String? =
    contentRatings.firstOrNull()?.value

/**
 * Measures the time elapsed since liveStart against the length of the live window. For example,
 * start 1000, end 5000 and now 3000 give 2000 of 4000, which is 50. A zero-length window gives 0
 * through roundedPercent.
 */
fun Video.liveProgress(): Int {
    val current = Calendar.getInstance().timeInMillis - (liveStart?.time ?: 0)
    val end = liveEnd?.time ?: 1L
    val start = liveStart?.time ?: 0L
    return current.roundedPercent(end - start)
}

/**
 * For VOD, a missing position defaults to 0 and a missing duration to 1 before
 * ProgressUtils.percent is called.
 */
fun Video.progress() = if (isLiveOrLiveListing) liveProgress()
else ProgressUtils.percent(progress?.position ?: 0, durationMillis ?: 1)

val Video.isLiveOrLiveListing: Boolean get() = isLive || isLiveListing

/**
 * Live content needs an available channel, so a null channel yields false.
 */
val Video.isPlaybackAllowed
    get() = if (isLiveOrLiveListing) channel?.isAvailable == true
    else playable

/** [isPlaybackAllowed] of [video], as the click helper asks it. */
@JvmName("isPlaybackAllowedOf")
fun isPlaybackAllowed(video: Video): Boolean = video.isPlaybackAllowed

/**
 * The season and episode numbers travel to the player in customParameters, and either value may be
 * null.
 */
fun Video.toVideoMetadata() =
    VideoMetadata(
        title ?: "",
        show?.title ?: "",
        if (isLiveOrLiveListing) LiveContentType else VodContentType,
        imageUrl = images.firstOrNull()?.url.orEmpty(),
        customParameters = mutableMapOf("SEASON_NUMBER" to seasonNumber, "EPISODE_NUMBER" to episodeNumber)
    )
