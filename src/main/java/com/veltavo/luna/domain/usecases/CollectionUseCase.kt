/*
 * Fetches collections from the repository by id, by alias or with filters. Only the alias path
 * converts the raw SCollection into a Collection. That path fails the stream with a
 * NullPointerException when the conversion yields null, and it passes upstream errors through
 * LunaErrorMapper. The id and filter paths return the repository stream unchanged.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.mappers.LunaErrorMapper
import com.veltavo.sonicclient.model.SCollection
import io.reactivex.Flowable

/**
 * The error mapper is used only by getCollectionByAlias, so errors from the other two methods
 * reach callers unmapped.
 */
class CollectionUseCase(
    private val sonicRepository: SonicRepository,
    private val lunaErrorMapper: LunaErrorMapper
) {

    /**
     * @param collectionId Collection ID
     * @return SCollection
     */
    fun getCollection(collectionId: String): Flowable<SCollection> =
        sonicRepository.getCollection(collectionId)

    /**
     * @param alias Collection alias
     * @return Collection
     */
    fun getCollectionByAlias(alias: String): Flowable<Collection> =
        sonicRepository.getCollection(alias)
            .map { Collection.from(it) ?: throw NullPointerException("Collection is null") }
            .onErrorResumeNext { throwable: Throwable -> Flowable.error(lunaErrorMapper.mapError(throwable)) }

    /**
     * @param collectionId Collection ID
     * @param filters Filters Mapp
     * @return SCollection
     */
    fun getCollectionWithFilters(collectionId: String, filters: Map<String, String>): Flowable<SCollection> =
        sonicRepository.getCollectionWithFilters(collectionId, filters)
}
