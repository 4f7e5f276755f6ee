package com.veltavo.tve.domain.usecases

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.FavoriteType
import com.veltavo.luna.domain.usecases.ItemUpdateModel
import com.veltavo.tve.data.FavoritesCache
import io.reactivex.Completable

class AddFavouriteUseCase(private val favoritesCache: FavoritesCache) {
    fun execute(id: String, type: FavoriteType): Completable = favoritesCache.addFavorite(id, type)
}

class RemoveFavouriteUseCase(private val favoritesCache: FavoritesCache) {
    fun execute(id: String, type: FavoriteType): Completable = favoritesCache.removeFavorite(id, type)
}

/** The favourite state of each item, as the cache keeps it. */
class FavoriteStateChangeUseCase(private val favoritesCache: FavoritesCache) {
    fun getFavoriteStates() = favoritesCache.getFavoriteStatesSubject()
}

/** Updates items shown on pages (e.g. removes one from continue watching). */
class UpdatePageItemsUseCase(private val lunaSdk: LunaSdk) {
    fun execute(vararg itemUpdateModel: ItemUpdateModel) = lunaSdk.getContentFeature().updateItems(*itemUpdateModel)
}

