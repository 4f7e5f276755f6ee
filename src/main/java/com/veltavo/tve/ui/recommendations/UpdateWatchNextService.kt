package com.veltavo.tve.ui.recommendations

import android.app.IntentService
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.data.models.duration
import com.veltavo.luna.data.models.playbackProgress
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

/**
 * Puts the loaded videos into the watch next row in place of the programs it put there before, and stores the ids
 * of the inserted programs.
 */
class UpdateWatchNextService : IntentService("UpdateWatchNextService") {

    private val repository: RecommendationsRepository by inject()

    companion object {
        // Disposes the subscription made for the previous intent, across service instances.
        @Volatile
        private var lastSubscription: Disposable? = null
    }

    override fun onHandleIntent(intent: Intent?) {
        lastSubscription?.dispose()
        repository.loadRows()
        // publishVideos runs on every emission of rowsSubject, not just the first.
        lastSubscription = repository.rowsSubject.subscribe { rows -> publishVideos(rows) }
    }

    private fun buildWatchNextProgram(video: Video): WatchNextProgram {
        // Missing progress and duration both default to 0.
        val lastPlaybackProgress = video.playbackProgress?.position ?: 0
        return WatchNextProgram.Builder()
            .setWatchNextType(0)
            .setType(0)
            .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
            .setLastPlaybackPositionMillis(lastPlaybackProgress)
            .setDurationMillis(video.duration ?: 0)
            .setTitle(video.title)
            .setDescription(video.description)
            .setPosterArtUri(Uri.parse(video.images.firstOrNull()?.url ?: ""))
            .setIntentUri(Uri.parse("discovery-recommended-content://${video.id}"))
            .build()
    }

    private fun publishVideos(videos:List<Video>) {
        // The programs of the previous publish go first, so the row holds each video once.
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
