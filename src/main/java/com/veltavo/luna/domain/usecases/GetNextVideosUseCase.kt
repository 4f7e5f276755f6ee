package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Video
import io.reactivex.Single

/**
 * Flattens the repository list and maps each SVideo with Video.from, keeping order; an empty list
 * yields an empty result, not an error.
 */
class GetNextVideosUseCase(
    private val sonicRepository: SonicRepository
) {

    /**
     * @param videoId Requested video id
     * @param pageSize Maximum number of results to return per page of a paged response
     * @return List<Video>
     */
    fun getNextVideos(videoId: String, pageSize: Int): Single<List<Video>> =
        sonicRepository.getVideosById(videoId, pageSize)
            .toObservable()
            .flatMapIterable { list -> list }
            .map { sVideo -> Video.from(sVideo) }
            .toList()
}
