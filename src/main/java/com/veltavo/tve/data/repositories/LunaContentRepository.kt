/*
 * Wraps the Luna SDK content feature so callers get channels, collections, links, shows and videos
 * as Rx streams, mostly by direct delegation. Its only state is a cached explore-more link: the
 * suspend fetchExploreMoreRail fills it and getExploreMoreRail reads it synchronously. The fetch
 * must finish before the getter returns anything but null.
 */
package com.veltavo.tve.data.repositories

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.Collection2
import com.veltavo.luna.data.models.Link
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.data.models.Video
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

class LunaContentRepository(
    lunaSDK: LunaSdk,
    private val getConfigUseCase: GetConfigUseCase,
) {
    /**
     * Obtained once at construction and shared by every method below.
     */
    private val lunaFeatures = lunaSDK.getContentFeature()

    private var exploreMoreRail: Link? = null

    // Loads the explore-more link rail when it is enabled in the My List rail config.
    suspend fun fetchExploreMoreRail() {
        // The rail is stored only when the tile is enabled and an alias is set; otherwise the
        // cached value, initially null, stays unchanged.
        this.getConfigUseCase.featuresConfig?.mylistRailConfig?.let {
            if (it.enableExploreMoreTile && it.linkAlias != null) {
                val rail = lunaFeatures.getLinkByAlias(it.linkAlias).await()
                runCatching {
                    exploreMoreRail = rail
                }
            }
        }
    }

    fun observeChannel(channelId: String): Flowable<Channel> = lunaFeatures.getChannel(channelId)

    fun observeContentByAlias(alias: String): Flowable<Collection2> = lunaFeatures.getCollection(alias)

    /**
     * Null until a fetchExploreMoreRail call has stored a link.
     */
    fun getExploreMoreRail(): Link? = exploreMoreRail

    fun fetchRailByAlias(alias: String): Single<Link> = lunaFeatures.getLinkByAlias(alias)

    fun getShow(showId: String): Single<Show> = lunaFeatures.getShowById(showId)

    fun getVideoByAlternativeIds(
        showAlternativeId: String,
        videoAlternativeId: String,
    ): Single<Video> = lunaFeatures.getVideoByAlternativeId(showAlternativeId, videoAlternativeId)

    fun observeVideo(videoId: String): Flowable<Video> = lunaFeatures.getVideoById(videoId)

    fun fetchUrl(url: String): Completable = lunaFeatures.removeFromContinueWatching(url)

    fun searchVideos(
        query: String,
        sortList: List<String>,
        filters: Map<String, String>,
    ): Flowable<List<Video>> = lunaFeatures.searchVideos(query, sortList, filters)
}
