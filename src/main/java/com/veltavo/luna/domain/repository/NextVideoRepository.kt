package com.veltavo.luna.domain.repository

import com.veltavo.luna.data.models.Video
import com.veltavo.luna.domain.models.NextVideo
import com.veltavo.luna.domain.usecases.GetNextVideosUseCase
import com.veltavo.videoplayer.common.core.PlaybackType
import io.reactivex.Single

/**
 * Provides information about the next video.
 */
class NextVideoRepository(private val getNextVideosUseCase: GetNextVideosUseCase) {

    val video: Video?
        get() = nextVideo.video

    var playbackType: PlaybackType
        get() = nextVideo.playbackType
        set(value) {
            nextVideo.playbackType = value
        }

    private var nextVideo = NextVideo()

    /**
     * Fetches the next video and stores it.
     * @param videoId The ID of the video to fetch the next video for
     */
    fun fetchNextVideo(videoId: String): Single<Video> {
        // Resets the stored state first: video stays null until this fetch succeeds, and
        // playbackType goes back to USER.
        nextVideo = NextVideo()

        // Asks for one video. An empty list fails through firstOrError, which leaves video null.
        return getNextVideosUseCase.getNextVideos(videoId, 1)
            .toObservable()
            .flatMapIterable { list -> list }
            .firstOrError()
            .doOnSuccess { video ->
                nextVideo.video = video
            }
    }
}
