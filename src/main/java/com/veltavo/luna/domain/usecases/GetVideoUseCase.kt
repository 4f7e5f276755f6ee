package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.sonicclient.model.SVideo
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Passes video lookups straight to the repository; both calls return the raw SVideo model with no
 * mapping into a domain type.
 */
class GetVideoUseCase(
    private val sonicRepository: SonicRepository
) {
    /**
     * @param videoId Video ID
     * @return SVideo
     */
    fun getVideo(videoId: String): Flowable<SVideo> = sonicRepository.getVideo(videoId)

    /**
     * @param showAlternativeId The parent show alternative id
     * @param videoAlternativeId The video alternative id
     * @return SVideo
     */
    fun getVideoByAlternativeIds(showAlternativeId: String, videoAlternativeId: String): Single<SVideo> =
        sonicRepository.getVideoByAlternativeIds(showAlternativeId, videoAlternativeId)
}
