package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.sonicclient.model.SVideo
import io.reactivex.Flowable

/**
 * Forwards the query, sort fields and filters unchanged to the repository; results stay as raw
 * SVideo models.
 */
class SearchVideosUseCase(
    private val sonicRepository: SonicRepository
) {

    /**
     * @param query Query string
     * @param sortList Is a list of fields that indicate the order in which the query results should be sorted ( - descending order)
     * @param filters Is a list of fields with values to filter Sonic Videos
     */
    fun searchVideos(query: String, sortList: List<String>, filters: Map<String, String>): Flowable<List<SVideo>> =
        sonicRepository.searchVideos(query, sortList, filters)
}
