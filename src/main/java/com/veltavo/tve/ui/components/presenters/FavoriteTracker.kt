/*
 * Forwards favorite changes to observers only for the item currently tracked.
 */
package com.veltavo.tve.ui.components.presenters

import androidx.lifecycle.MutableLiveData

class FavoriteTracker {

    val favorites = MutableLiveData<Boolean>()

    var currentId: String? = null
        set(value) {
            field = value
        }

    fun postFavorite(id: String, isFav: Boolean) {
        // Posts for other ids, or any post while currentId is null, are dropped. setValue must run
        // on the main thread.
        if (id == currentId) {
            favorites.setValue(isFav)
        }
    }
}
