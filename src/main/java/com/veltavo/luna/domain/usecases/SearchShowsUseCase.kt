package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.sonicclient.model.SShow
import io.reactivex.Flowable

/**
 * Forwards the query, sort fields and filters unchanged to the repository; results stay as raw
 * SShow models.
 */
class SearchShowsUseCase(
    private val sonicRepository: SonicRepository
) {

    /**
     * @param query Query string
     * @param sortList Is a list of fields that indicate the order in which the query results should be sorted ( - descending order)
     * @param filters Is a list of fields with values to filter Sonic Shows
     */
    fun searchShows(query: String, sortList: List<String>, filters: Map<String, String>):
            Flowable<List<SShow>> = sonicRepository.searchShows(query, sortList, filters)
}
