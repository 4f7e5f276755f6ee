package com.veltavo.tve.ui.components.presenters

import androidx.lifecycle.k0

class FavoriteTracker {

    val favorites = k0<Boolean>()

    var currentId: String? = null
        set(value) {
            field = value
        }

    fun postFavorite(id: String, isFav: Boolean) {
        // Updates for any id other than currentId are dropped.
        if (id == currentId) {
            favorites.p(isFav)
        }
    }
}
