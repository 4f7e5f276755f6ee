package com.veltavo.luna.domain.usecases.favorites

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.FavoriteType
import io.reactivex.Completable

/** Adds an item to My List. */
class AddFavoriteUseCase(private val sonicRepository: SonicRepository) {
    fun addFavorite(favoriteType: FavoriteType, id: String): Completable = sonicRepository.addFavorite(favoriteType, id)
}

/** Removes an item from My List. */
class RemoveFavoritesUseCase(private val sonicRepository: SonicRepository) {
    fun removeFavorite(favoriteType: FavoriteType, id: String): Completable = sonicRepository.removeFavorite(favoriteType, id)
}

/** My List is read as a page collection. */
class GetFavoritesUseCase
