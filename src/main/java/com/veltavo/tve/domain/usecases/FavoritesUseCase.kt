/*
 * Exposes the favorites cache's subject of per-key favorite flags, fetched from the cache on every
 * property read.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.data.FavoritesCache

class FavoritesUseCase(private val favoritesRepository: FavoritesCache) {

    val favoritesStream: io.reactivex.subjects.BehaviorSubject<androidx.collection.ArrayMap<String, Boolean>>
        get() = favoritesRepository.getFavoriteStatesSubject()
}
