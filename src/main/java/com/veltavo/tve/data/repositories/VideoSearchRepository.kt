/*
 * Searches videos by query through the Luna content feature, sending a null query as empty, with
 * no sorting or filters.
 */
package com.veltavo.tve.data.repositories

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Video
import io.reactivex.Flowable

class VideoSearchRepository(
    private val lunaSDK: LunaSdk,
) {
    fun searchVideos(query: String?): Flowable<List<Video>> =
        lunaSDK.getContentFeature().searchVideos(query ?: "", emptyList(), emptyMap())
}
