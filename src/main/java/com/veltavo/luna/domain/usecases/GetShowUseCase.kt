/*
 * Fetches a show by id and converts it with Show.from; an error from the repository fails the
 * result unchanged.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Show
import io.reactivex.Single

class GetShowUseCase(
    private val sonicRepository: SonicRepository
) {

    /**
     * @param showId Show ID
     * @return Show
     */
    fun getShow(showId: String): Single<Show> = sonicRepository.getShow(showId).map { Show.from(it) }
}
