package com.veltavo.tve.ui.recommendations

import android.app.IntentService
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.veltavo.luna.data.models.Video
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Inserts the loaded videos into the watch next row and stores the ids of the inserted programs.
 */
class UpdateWatchNextService : IntentService("UpdateWatchNextService") {

    private val repository: RecommendationsRepository by inject()

    companion object {}

    override fun onHandleIntent(intent: Intent?) {
        // Each intent loads once; its rows are published only when they changed since the last load.
        repository.loadRows()
            .subscribe({ rows -> publishVideos(rows) }, Timber::e)
    }

    private fun buildWatchNextProgram(video: Video): WatchNextProgram {
        // Missing progress and duration both default to 0.
        val lastPlaybackProgress = video.progress?.position?.toInt() ?: 0
        return WatchNextProgram.Builder()
            .setWatchNextType(0)
            .setType(0)
            .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
            .setLastPlaybackPositionMillis(lastPlaybackProgress)
            .setDurationMillis(video.durationMillis?.toInt() ?: 0)
            .setTitle(video.title)
            .setDescription(video.description)
            .setPosterArtUri(Uri.parse(video.images.firstOrNull()?.src ?: ""))
            .setIntentUri(Uri.parse("discovery-recommended-content://video/${video.id}"))
            .build()
    }

    private fun publishVideos(videos:List<Video>) {
        // The programs of the last publish are replaced, so the row holds each video once.
        deleteWatchLaterPrograms(applicationContext)
        val videoIds = ArrayList<Long>()
        // Iterates over a copy, so later changes to the passed list do not affect this loop.
        ArrayList(videos).map { video ->
            buildWatchNextProgram(video).also { program ->
                contentResolver
                    .insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, program.toContentValues())?.let { programUri ->
                        videoIds.add(ContentUris.parseId(programUri))
                    }
            }
        }
        // An empty result keeps the previously stored ids; otherwise they are replaced.
        if (videoIds.isNotEmpty()) {
            saveWatchLaterList(applicationContext, videoIds, "watch_later_videos")
        }
    }
}
