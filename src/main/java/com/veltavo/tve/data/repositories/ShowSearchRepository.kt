/*
 * Runs a show search through the Luna SDK content feature, fetching that feature anew on each
 * call.
 */
package com.veltavo.tve.data.repositories

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Show
import io.reactivex.Flowable

class ShowSearchRepository(
    private val lunaSDK: LunaSdk,
) {
    fun searchShows(query: String): Flowable<List<Show>> =
        lunaSDK.getContentFeature().searchShows(query)
}
