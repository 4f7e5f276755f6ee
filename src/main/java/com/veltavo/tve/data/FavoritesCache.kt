/*
 * Forwards add and remove calls to the Luna SDK favorites feature. For Program favorites only, it
 * also records the resulting state per id in an ArrayMap and pushes that map through a
 * BehaviorSubject. The cache changes only after the SDK Completable completes. The same map
 * instance is emitted every time, so subscribers hold a reference that later updates change.
 */
package com.veltavo.tve.data

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.FavoriteType
import io.reactivex.Completable

class FavoritesCache(
    private val lunaSDK: LunaSdk,
) {

    private val favoriteStates = androidx.collection.ArrayMap<String, Boolean>()
    private val favoriteStatesSubject = io.reactivex.subjects.BehaviorSubject.create<androidx.collection.ArrayMap<String, Boolean>>()

    fun addFavorite(id: String, favoriteType: FavoriteType): Completable {
        // The returned Completable must be subscribed for either the SDK call or the cache update
        // to happen.
        return lunaSDK
            .getFavoritesFeature()
            .addFavorite(favoriteType, id)
            .doOnComplete {
                if (favoriteType == FavoriteType.Program) {
                    trimFavoriteStates()
                    // trimFavoriteStates runs before the write, so the newly stored id survives
                    // the clear.
                    favoriteStates[id] = true
                    favoriteStatesSubject.onNext(favoriteStates)
                }
            }
    }

    fun removeFavorite(id: String, favoriteType: FavoriteType): Completable {
        return lunaSDK
            .getFavoritesFeature()
            .removeFavorite(favoriteType, id)
            .doOnComplete {
                if (favoriteType == FavoriteType.Program) {
                    trimFavoriteStates()
                    favoriteStates[id] = false
                    favoriteStatesSubject.onNext(favoriteStates)
                }
            }
    }

    fun getFavoriteStatesSubject() = favoriteStatesSubject

    fun trimFavoriteStates() {
        // For example, with 50 ids stored, the next Program add or remove clears all of them and
        // then stores one, leaving 1 entry. This happens even if that id was already present.
        if (favoriteStates.size == DEFAULT_SIZE) {
            favoriteStates.clear()
        }
    }

    private companion object {
        const val DEFAULT_SIZE = 50
    }
}
