/*
 * Deletes an item by passing its deletion URL to the repository, and returns that Completable's
 * completion or failure unchanged.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import io.reactivex.Completable

class DeleteItemUseCase(
    private val repository: SonicRepository
) {

    /**
     * @param deletionUrl DeletionUrl
     */
    fun delete(deletionUrl: String): Completable = repository.deleteByUrl(deletionUrl)

}
