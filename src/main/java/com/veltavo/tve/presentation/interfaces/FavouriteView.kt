/*
 * The view side of FavouritePresenter. It receives favourite state, favourites maps, failures,
 * login prompts and button enabling.
 */
package com.veltavo.tve.presentation.interfaces

import androidx.collection.ArrayMap

interface FavouriteView {
	fun setFavourite(isFavourite: Boolean)

	fun setFavoriteShows(favoriteShowsMap: ArrayMap<String, Boolean>) {}

	fun onRequestFailed()

	fun getErrorMessage(): String?

	fun onLoginRequired()

	fun setButtonEnabled(isEnabled: Boolean)
}
