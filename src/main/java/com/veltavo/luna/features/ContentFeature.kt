/*
 * Gives one entry point for content lookups, searches, favorites, continue-watching removal and
 * item-update publishing, with each method forwarding to one injected use case. Several results
 * are converted from the use cases' types into the data models through the models' from factories
 * before callers see them. The feature initializes itself with Unit during construction, so its
 * initialized flag is already true once built.
 */
package com.veltavo.luna.features

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.data.models.FavoriteType
import com.veltavo.luna.data.models.Link
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.domain.usecases.CollectionUseCase
import com.veltavo.luna.domain.usecases.ContentRestrictionLevelsUseCase
import com.veltavo.luna.domain.usecases.DeleteItemUseCase
import com.veltavo.luna.domain.usecases.GetChannelUseCase
import com.veltavo.luna.domain.usecases.GetLinkUseCase
import com.veltavo.luna.domain.usecases.GetNextVideosUseCase
import com.veltavo.luna.domain.usecases.GetShowUseCase
import com.veltavo.luna.domain.usecases.GetVideoUseCase
import com.veltavo.luna.domain.usecases.ItemUpdateModel
import com.veltavo.luna.domain.usecases.ItemUpdatesUseCase
import com.veltavo.luna.domain.usecases.PageFromUrlUseCase
import com.veltavo.luna.domain.usecases.PageRefreshStrategyUseCase
import com.veltavo.luna.domain.usecases.SearchShowsUseCase
import com.veltavo.luna.domain.usecases.SearchVideosUseCase
import com.veltavo.luna.domain.usecases.ShowRouteUrlUseCase
import com.veltavo.luna.domain.usecases.favorites.AddFavoriteUseCase
import com.veltavo.luna.domain.usecases.favorites.GetFavoritesUseCase
import com.veltavo.luna.domain.usecases.favorites.RemoveFavoritesUseCase
import com.veltavo.luna.domain.usecases.language.SupportedLanguagesUseCase
import com.veltavo.luna.domain.usecases.user.ActiveVideoForShowUseCase
import com.veltavo.luna.domain.usecases.user.FirstVideoForShowUseCase
import com.veltavo.luna.features.content.Content
import com.veltavo.luna.features.content.ContentImpl
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Feature for fetching and searching shows, videos, channels, collections and links,
 * and for managing favorites.
 *
 */
public class ContentFeature internal constructor(
    private val getCollectionUseCase: CollectionUseCase,
    private val searchVideosUseCase: SearchVideosUseCase,
    private val searchShowsUseCase: SearchShowsUseCase,
    private val getSupportedLanguagesUseCase: SupportedLanguagesUseCase,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val getFavoritesUseCase: GetFavoritesUseCase,
    private val removeFavoritesUseCase: RemoveFavoritesUseCase,
    private val getNextVideosUseCase: GetNextVideosUseCase,
    private val updateItemsUseCase: ItemUpdatesUseCase,
    private val getShowUseCase: GetShowUseCase,
    private val getVideoUseCase: GetVideoUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val getFirstVideoForShowUseCase: FirstVideoForShowUseCase,
    private val getShowRouteUrlUseCase: ShowRouteUrlUseCase,
    private val getLinkUseCase: GetLinkUseCase,
    private val getPageFromUrlUseCase: PageFromUrlUseCase,
    private val getActiveVideoForShowUseCase: ActiveVideoForShowUseCase,
    private val getPageRefreshStrategyUseCase: PageRefreshStrategyUseCase,
    private val contentRestrictionLevelsUseCase: ContentRestrictionLevelsUseCase,
    private val removeFromContinueWatchingUseCase: DeleteItemUseCase
) : BaseFeature<Unit>() {

    /**
     * content starts as a new ContentImpl and, being a var, can be replaced by callers.
     */
    var content: Content = ContentImpl()

    /**
     * Because initialization happens here, a second initialize call on this feature throws.
     */
    init {
        this.initialize(Unit)
    }

    fun getShowById(showId: String): Single<Show> {
        return getShowUseCase.getShow(showId)
    }

    /**
     * Looks up by the show's and the video's alternative ids together, then maps the use case
     * result into a Video.
     */
    fun getVideoByAlternativeId(showAlternativeId: String, videoAlternativeId: String): Single<Video> {
        return getVideoUseCase.getVideoByAlternativeIds(showAlternativeId, videoAlternativeId)
            .map { video -> Video.from(video) }
    }

    /**
     * Each value the Flowable emits is converted separately, so every emission reaches callers as
     * a Video.
     */
    fun getVideoById(videoId: String): Flowable<Video> {
        return getVideoUseCase.getVideo(videoId)
            .map { video -> Video.from(video) }
    }

    fun removeFavorite(favoriteType: FavoriteType, id: String): Completable {
        return removeFavoritesUseCase.removeFavorite(favoriteType, id)
    }

    /**
     * Removal is keyed by url, not by a type and id as favorites are.
     */
    fun removeFromContinueWatching(url: String): Completable {
        return removeFromContinueWatchingUseCase.delete(url)
    }

    /**
     * The defaults let callers search by query alone, with no sort or filter.
     */
    fun searchShows(
        query: String,
        sortList: List<String> = listOf(),
        filters: Map<String, String> = mapOf()
    ): Flowable<List<Show>> {
        // Each emitted list is flattened, every show converted, and all shows gathered into one
        // list emitted once after the source completes; because of !!, a null from Show.from fails
        // the stream with a NullPointerException. Example: the source emits [a, b], then [c], then
        // completes, and the result is one list [A, B, C].
        return searchShowsUseCase.searchShows(query, sortList, filters)
            .flatMapIterable { list -> list }
            .map { show -> Show.from(show)!! }
            .toList().toFlowable()
    }

    /**
     * Unlike searchShows, the sort and filter arguments are required here.
     */
    fun searchVideos(
        query: String,
        sortList: List<String>,
        filters: Map<String, String>
    ): Flowable<List<Video>> {
        // Same flattening as searchShows: all lists the source emits merge into one list, emitted
        // only when the source completes, so a source that never completes never emits.
        return searchVideosUseCase.searchVideos(query, sortList, filters)
            .flatMapIterable { list -> list }
            .map { video -> Video.from(video) }
            .toList().toFlowable()
    }

    /**
     * The vararg array becomes a list, so any number of updates, including none, is published in
     * one call.
     */
    fun updateItems(vararg itemUpdateModel: ItemUpdateModel) {
        updateItemsUseCase.publishItemUpdates(itemUpdateModel.toList())
    }

    fun addFavorite(favoriteType: FavoriteType, id: String): Completable {
        return addFavoriteUseCase.addFavorite(favoriteType, id)
    }

    fun getChannel(channelId: String): Flowable<Channel> {
        return getChannelUseCase.getChannel(channelId)
    }

    fun getCollection(alias: String): Flowable<Collection> {
        return getCollectionUseCase.getCollectionByAlias(alias)
    }

    /**
     * Maps the use case's link result to a Link through Link.from.
     */
    fun getLinkByAlias(alias: String): Single<Link> {
        return getLinkUseCase.getLink(alias).map { Link.from(it) }
    }

}
